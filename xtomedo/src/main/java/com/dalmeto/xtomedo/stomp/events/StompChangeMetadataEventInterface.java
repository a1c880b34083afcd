/*
 * Contract for events that carry a StompChangeMetadata value, read through changeMetadata().
 */
package com.dalmeto.xtomedo.stomp.events;

public interface StompChangeMetadataEventInterface {

    StompChangeMetadata changeMetadata();

}
