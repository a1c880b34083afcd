/*
 * Sealed contract over the same six records, each of which exposes the int session hash stored in
 * it.
 */
package com.dalmeto.xtomedo.stomp.events;

sealed public interface StompHibernateSessionEventInterface permits
        StompFlushEvent,
        StompInsertEvent,
        StompPostCommitInsertEvent,
        StompPostCollectionUpdateEvent,
        StompPostLoadEvent,
        StompPostUpdateEvent {

    int sessionHash();


}
