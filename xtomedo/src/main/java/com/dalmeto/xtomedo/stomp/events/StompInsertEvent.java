/*
 * Immutable snapshot of an entity insert: session hash, change metadata, entity ident and class,
 * plus three arrays of property names, state values and classes. A record's generated equals,
 * hashCode and toString would compare, hash and print those arrays by reference. The three methods
 * are therefore overridden to work on array contents, and all three must change together when a
 * component is added.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

import java.util.Arrays;
import java.util.Objects;

public record StompInsertEvent(
        int sessionHash,
        StompChangeMetadata changeMetadata,
        Long entityIdent,
        Class<? extends Entity> entityClass,
        String[] modifiedProperties,
        Object[] currentState,
        Class<?>[] classes
) implements StompHibernateSessionEventInterface, StompEntityEventInterface, StompChangeMetadataEventInterface, StompHibernateEvent {

    /**
     * Equal when every scalar component matches and the three arrays match element by element;
     * Objects.deepEquals also descends into nested arrays inside currentState, treats two null
     * arrays as equal, and lets separately built arrays with the same contents compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StompInsertEvent that = (StompInsertEvent) o;
        return sessionHash == that.sessionHash && Objects.deepEquals(classes, that.classes) && Objects.equals(entityIdent, that.entityIdent) && Objects.deepEquals(currentState, that.currentState) && Objects.deepEquals(modifiedProperties, that.modifiedProperties) && Objects.equals(changeMetadata, that.changeMetadata) && Objects.equals(entityClass, that.entityClass);
    }

    /**
     * Arrays are hashed by content so that events that are equal under equals share a hash.
     * currentState uses deepHashCode to match the nested comparison in equals; changing only one
     * of the two methods would break lookups in HashMap and HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sessionHash, changeMetadata, entityIdent, entityClass, Arrays.hashCode(modifiedProperties), Arrays.deepHashCode(currentState), Arrays.hashCode(classes));
    }

    /**
     * Arrays.toString prints elements, e.g. modifiedProperties=[name, age], instead of the default
     * type-and-hash form; a null array prints as null.
     */
    @Override
    public String toString() {
        return "StompInsertEvent{" +
                "sessionHash=" + sessionHash +
                ", changeMetadata=" + changeMetadata +
                ", entityIdent=" + entityIdent +
                ", entityClass=" + entityClass +
                ", modifiedProperties=" + Arrays.toString(modifiedProperties) +
                ", currentState=" + Arrays.toString(currentState) +
                ", classes=" + Arrays.toString(classes) +
                '}';
    }

}
