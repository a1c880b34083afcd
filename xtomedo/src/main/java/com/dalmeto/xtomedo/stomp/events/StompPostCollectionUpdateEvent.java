/*
 * Describes a change to one collection-valued property of an entity: the property name, two ident
 * sets named previous and current, and the entity class of the elements. As a plain record it
 * compares its Set components with Set.equals, so contents are compared without an override.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

import java.util.Set;

public record StompPostCollectionUpdateEvent(
        int sessionHash,
        StompChangeMetadata changeMetadata,
        Long entityIdent,
        Class<? extends Entity> entityClass,
        String propertyName,
        Set<Long> previous,
        Set<Long> current,
        Class<? extends Entity> propertyEntityClass) implements StompHibernateSessionEventInterface, StompChangeMetadataEventInterface, StompEntityEventInterface, StompHibernateEvent {

}
