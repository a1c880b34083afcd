/*
 * Checks that STOMP change events compare, hash and print by the contents of their arrays,
 * including arrays nested inside Object[] state, rather than by array identity. Also checks that
 * route constants concatenate into full queue paths.
 */
package com.dalmeto.xtomedo.stomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.medeye.dataaccess.data.Nutzer;
import com.dalmeto.xtomedo.stomp.events.StompChangeMetadata;
import com.dalmeto.xtomedo.stomp.events.StompHibernateEvent;
import com.dalmeto.xtomedo.stomp.events.StompInsertEvent;
import com.dalmeto.xtomedo.stomp.events.StompPostLoadEvent;
import com.dalmeto.xtomedo.stomp.events.StompPostUpdateEvent;
import com.dalmeto.xtomedo.stomp.routes.StompRoutes;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** STOMP change events. */
class StompEventsTest {

    /**
     * One shared metadata instance, so that only the arrays differ between the events compared.
     */
    private static final StompChangeMetadata METADATA = new StompChangeMetadata("abc", "host", "00:11");

    /**
     * Each call builds fresh arrays, including byte[] values inside the Object[] states. Equal
     * results therefore prove a deep, content-based comparison. Only the dirty property index
     * varies.
     */
    private static StompPostUpdateEvent update(final int dirty) {
        return new StompPostUpdateEvent(1, METADATA, 5L, Nutzer.class, new String[] {"name"}, new Object[] {new byte[] {2}},
                new Object[] {new byte[] {1}}, new Class<?>[] {String.class}, new int[] {dirty});
    }

    @Test
    void eventsWithArraysCompareByContent() {
        final StompHibernateEvent insert = new StompInsertEvent(1, METADATA, 5L, Nutzer.class, new String[] {"name"},
                new Object[] {"Anna"}, new Class<?>[] {String.class});
        final StompInsertEvent copy = new StompInsertEvent(1, METADATA, 5L, Nutzer.class, new String[] {"name"},
                new Object[] {"Anna"}, new Class<?>[] {String.class});

        assertEquals(copy, insert);
        assertEquals(copy.hashCode(), insert.hashCode());
        // toString prints the array elements, not an array reference.
        assertTrue(insert.toString().contains("currentState=[Anna]"), insert.toString());
        assertEquals(update(0), update(0));
        assertEquals(update(0).hashCode(), update(0).hashCode());
        final Supplier<StompInsertEvent> bytesInsert = () -> new StompInsertEvent(1, METADATA, 5L, Nutzer.class,
                new String[] {"data"}, new Object[] {new byte[] {1, 2, 3}}, new Class<?>[] {byte[].class});
        // A content-equal copy must land in the same hash bucket as the nested byte[] state {1, 2,
        // 3}. Otherwise the HashSet lookup fails.
        assertTrue(new HashSet<>(Set.of(bytesInsert.get())).contains(bytesInsert.get()));
        // A differing dirty index alone is enough to make two updates unequal.
        assertNotEquals(update(0), update(1));
        assertTrue(update(2).toString().contains("dirtyProperties=[2]"));
        assertEquals(new StompPostLoadEvent(1, METADATA, 5L, Nutzer.class, true), new StompPostLoadEvent(1, METADATA, 5L, Nutzer.class, true));
    }

    @Test
    void routesJoinQueueAndSuffix() {
        // Queue constants and suffixes join with exactly one slash between them.
        assertEquals("/queue/hibernatelistener/subscribe-changes", StompRoutes.HIBERNATELISTENER + StompRoutes.SUBSCRIBE_SUFFIX);
        assertEquals("/queue/gkv-abrechnung/changes", StompRoutes.GKV_ABRECHNUNG + StompRoutes.CHANGES_SUFFIX);
    }
}
