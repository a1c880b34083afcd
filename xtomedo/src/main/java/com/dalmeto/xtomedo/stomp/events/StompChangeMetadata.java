/*
 * Immutable value holding the userKuerzel, hostname and MAC address attached to a change event.
 */
package com.dalmeto.xtomedo.stomp.events;

public record StompChangeMetadata(String userKuerzel, String hostname, String macAddress) {

}
