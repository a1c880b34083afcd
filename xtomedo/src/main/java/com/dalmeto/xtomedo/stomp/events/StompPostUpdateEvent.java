/*
 * Immutable snapshot of an entity update. Besides ident, class, session hash and change metadata
 * it holds the modified property names, the current and previous state values, their classes and
 * the int indices in dirtyProperties. equals, hashCode and toString are overridden because the
 * record defaults would compare, hash and print these five arrays by reference.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

import java.util.Arrays;
import java.util.Objects;

public record StompPostUpdateEvent(
        int sessionHash,
        StompChangeMetadata changeMetadata,
        Long entityIdent,
        Class<? extends Entity> entityClass,
        String[] modifiedProperties,
        Object[] currentState,
        Object[] previousState,
        Class<?>[] classes,
        int[] dirtyProperties) implements StompHibernateSessionEventInterface, StompChangeMetadataEventInterface, StompEntityEventInterface, StompHibernateEvent {


    /**
     * Every array is compared by content through Objects.deepEquals, including the primitive int[]
     * dirtyProperties. For example, two events whose dirtyProperties are separate arrays {1, 3}
     * are equal as long as all other components also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StompPostUpdateEvent that = (StompPostUpdateEvent) o;
        return sessionHash == that.sessionHash && Objects.deepEquals(classes, that.classes) && Objects.equals(entityIdent, that.entityIdent) && Objects.deepEquals(currentState, that.currentState) && Objects.deepEquals(dirtyProperties, that.dirtyProperties) && Objects.deepEquals(previousState, that.previousState) && Objects.deepEquals(modifiedProperties, that.modifiedProperties) && Objects.equals(changeMetadata, that.changeMetadata) && Objects.equals(entityClass, that.entityClass);
    }

    /**
     * Mirrors equals: both state arrays use deepHashCode so nested arrays count, and the other
     * arrays use Arrays.hashCode. Keep this method in step with equals when adding a component.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sessionHash, changeMetadata, entityIdent, entityClass, Arrays.hashCode(modifiedProperties), Arrays.deepHashCode(currentState), Arrays.deepHashCode(previousState), Arrays.hashCode(classes), Arrays.hashCode(dirtyProperties));
    }

    /**
     * Each array is rendered by its elements, e.g. dirtyProperties=[1, 3].
     */
    @Override
    public String toString() {
        return "StompPostUpdateEvent{" +
                "sessionHash=" + sessionHash +
                ", changeMetadata=" + changeMetadata +
                ", entityIdent=" + entityIdent +
                ", entityClass=" + entityClass +
                ", modifiedProperties=" + Arrays.toString(modifiedProperties) +
                ", currentState=" + Arrays.toString(currentState) +
                ", previousState=" + Arrays.toString(previousState) +
                ", classes=" + Arrays.toString(classes) +
                ", dirtyProperties=" + Arrays.toString(dirtyProperties) +
                '}';
    }


}
