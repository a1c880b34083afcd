/*
 * Checks graph helpers on adjacency maps and on edge sets: forward reachability, nodes left
 * unreachable, cycle detection, and the subgraph reachable from a start node, which carries each
 * edge's payload.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.xtomedo.util.GraphUtils.Edge;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Graphs. */
class GraphUtilsTest {

    /**
     * A and E have no incoming edges, and E points to A. Both paths from A meet at D, so there are
     * two routes but no cycle.
     */
    private static final Map<String, Set<String>> DIAMOND = Map.of(
            "A", Set.of("B", "C"), "B", Set.of("D"), "C", Set.of("D"), "D", Set.of(), "E", Set.of("A"));

    @Test
    void reachableAndUnreachableNodes() {
        // The start node counts as reachable from itself.
        assertEquals(Set.of("B", "D"), GraphUtils.findReachableNodes(DIAMOND, "B"));
        // From A the nodes B, C and D are reachable, which leaves only E.
        assertEquals(Set.of("E"), GraphUtils.findUnreachableNodes(DIAMOND, "A"));
    }

    @Test
    void cycleCheckTellsADiamondFromALoop() {
        assertFalse(GraphUtils.containsCycle(DIAMOND));
        assertTrue(GraphUtils.containsCycle(Map.of("A", Set.of("B"), "B", Set.of("C"), "C", Set.of("A"))));
        // A self-loop counts as a cycle.
        assertTrue(GraphUtils.containsCycle(Map.of("A", Set.of("A"))));
    }

    @Test
    void subgraphReachableFromANode() {
        final var ab = new Edge<>("A", "B", 1);
        final var bc = new Edge<>("B", "C", 2);
        final var cb = new Edge<>("C", "B", 3);
        final var xa = new Edge<>("X", "A", 4);

        // Edges are followed forward from B. A→B and X→A only lead into the reachable set, so they
        // are left out.
        final var graph = GraphUtils.findMaximalSubgraphReachableFromNode(Set.of(ab, bc, cb, xa), "B");

        assertEquals(Set.of("B", "C"), graph.getNodes());
        assertEquals(Set.of(bc, cb), graph.getEdges());
        // The third Edge argument is the linked entity, collected per kept edge.
        assertEquals(Set.of(2, 3), graph.getLinkedEdgeEntities());
    }
}
