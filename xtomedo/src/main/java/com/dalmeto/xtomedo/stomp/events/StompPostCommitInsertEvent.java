/*
 * Minimal insert event with session hash, entity ident and class only; unlike StompInsertEvent it
 * has no change metadata or state arrays.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

public record StompPostCommitInsertEvent(int sessionHash, Long entityIdent,
                                         Class<? extends Entity> entityClass) implements
        StompHibernateSessionEventInterface, StompEntityEventInterface, StompHibernateEvent {

}
