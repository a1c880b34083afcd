/*
 * Sealed marker interface that limits its implementations to the six listed records, so a switch
 * over it can cover every case.
 */
package com.dalmeto.xtomedo.stomp.events;

public sealed interface StompHibernateEvent permits
    StompFlushEvent,
    StompInsertEvent,
    StompPostCollectionUpdateEvent,
    StompPostCommitInsertEvent,
    StompPostLoadEvent,
    StompPostUpdateEvent {

}
