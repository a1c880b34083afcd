/*
 * Load event for one entity, with change metadata and a changeTransaction flag. All of its
 * components are scalars or records, so the generated equals and hashCode compare values.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

public record StompPostLoadEvent(int sessionHash,
                                 StompChangeMetadata changeMetadata,
                                 Long entityIdent,
                                 Class<? extends Entity> entityClass,
                                 boolean changeTransaction) implements StompHibernateSessionEventInterface, StompChangeMetadataEventInterface, StompEntityEventInterface, StompHibernateEvent {

}
