/*
 * Helpers over Entity instances. An entity counts as available when it is non-null, is not removed
 * if it is Removable, and is visible if it is Visible. Other helpers test membership and equality
 * by ident, and compare two entities property by property through bean getters.
 */
package com.dalmeto.xtomedo.util;

import com.dalmeto.medeye.dataaccess.Entity;
import com.dalmeto.medeye.dataaccess.Removable;
import com.dalmeto.medeye.dataaccess.Visible;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class EntityUtils {

    private EntityUtils() {
        // do nothing
    }

    /**
     * Returns a new Set of the elements that pass isAvailable; Collectors.toSet guarantees no
     * order or Set type.
     */
    public static <E extends Entity> Set<E> availableOnly(Set<E> set) {
        return CollectionUtils.emptyIfNull(set)
                              .stream()
                              .filter(EntityUtils::isAvailable)
                              .collect(Collectors.toSet());
    }

    /**
     * An entity implementing neither Removable nor Visible is available whenever it is non-null; a
     * Removable whose isRemoved() is true is excluded whatever its visibility.
     */
    public static boolean isAvailable(Entity e) {
        if (e == null) {
            return false;
        }

        if (e instanceof Removable && ((Removable) e).isRemoved()) {
            return false;
        }

        return !(e instanceof Visible && !((Visible) e).isVisible());
    }

    /**
     * List variant that keeps encounter order and returns the unmodifiable list from
     * Stream.toList.
     */
    public static <E extends Entity> List<E> availableOnly(List<E> list) {
        return CollectionUtils.emptyIfNull(list)
                              .stream()
                              .filter(EntityUtils::isAvailable)
                              .toList();
    }

    /**
     * Throws unless entity and its ident are non-null, then matches by ident only through
     * areEqual, so a different instance with the same ident counts as contained; null elements
     * never match.
     */
    public static <E extends Entity> boolean isIn(E entity, Collection<E> collection) {
        if (entity == null || entity.getIdent() == null) {
            throw new IllegalArgumentException("Entity may not be null and must have a valid ident.");
        }

        return CollectionUtils.emptyIfNull(collection)
                              .stream()
                              .anyMatch(e -> areEqual(e, entity));
    }

    /**
     * Compares idents only, so two non-null entities that both have a null ident are equal here,
     * since Objects.equals(null, null) is true.
     */
    public static <T extends Entity> boolean areEqual(T entity1, T entity2) {
        if (entity1 == null || entity2 == null) {
            return false;
        }
        return Objects.equals(entity1.getIdent(), entity2.getIdent());
    }

    /**
     * Both null is true, and exactly one null is false. Otherwise every bean read method of
     * entity1's class, including getClass, is invoked on both objects, and the first pair not
     * equal under Objects.equals returns false. Any reflection exception is wrapped in a
     * RuntimeException.
     */
    public static <T extends Entity> boolean areIdentical(T entity1, T entity2) {
        if (entity1 == null && entity2 == null) {
            return true;
        }

        if (entity1 != null && entity2 != null) {
            try {
                for (PropertyDescriptor propertyDescriptor : Introspector.getBeanInfo(entity1.getClass())
                                                                         .getPropertyDescriptors()) {
                    Method getter = propertyDescriptor.getReadMethod();
                    Object obj1 = getter.invoke(entity1);
                    Object obj2 = getter.invoke(entity2);

                    if (!Objects.equals(obj1, obj2)) {
                        return false;
                    }
                }

                return true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return false;
    }

    /**
     * True only for a non-null entity with a non-null ident.
     */
    public static <T extends Entity> boolean hasIdent(T entity) {
        return entity != null && entity.getIdent() != null;
    }

}
