/*
 * Event holding only a session hash; it is both a session event and one of the sealed Hibernate
 * event records.
 */
package com.dalmeto.xtomedo.stomp.events;

public record StompFlushEvent(
        int sessionHash) implements StompHibernateSessionEventInterface, StompHibernateEvent {

}
