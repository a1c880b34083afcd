package com.dalmeto.xtomedo.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Static helpers over directed graphs given as successor maps or edge sets. Every node reached
 * during a search must itself be a key of the successor map, otherwise the lookup yields null and
 * iterating it throws NullPointerException.
 */
public final class GraphUtils {

    private GraphUtils() {
    }


    /**
     * Given a directed acyclic graph, this method will find all nodes, that cannot be reached from a given node using
     * the directed edges. In other words, all nodes, that there is no path to starting at {@code startingNode}.
     *
     * @param successors   the map that for any node T, that is a key, gives all nodes reachable through direct directed
     *                 edges or no nodes, if there are no such edges.
     * @param startingNode the node to start from
     * @param <T>      the type of the nodes
     * @return the set of all nodes of {@code successors} which cannot be reached from {@code startingNode} using directed
     * edges. May be empty.
     * @throws NullPointerException if {@code successors} or {@code startingNode} are {@code null} or if
     *                              any key of {@code successors} maps to {@code null}
     */
    public static <T> Set<T> findUnreachableNodes(final Map<T, Set<T>> successors, final T startingNode) {
        // Only keys of successors can be reported; a node that appears solely inside a successor
        // set is never part of the result.
        final var reachableNodes = findReachableNodes(successors, startingNode);
        return successors.keySet()
                .stream()
                .filter(t -> !reachableNodes.contains(t))
                .collect(Collectors.toSet());
    }

    /**
     * Given a directed graph, this method will find all nodes, that can be reached from a given node using
     * the directed edges. In other words, all nodes, that there is a path to starting at {@code startingNode}.
     *
     * @param successors   the map that for any node T, that is a key, gives all nodes reachable through direct directed
     *                 edges or no nodes, if there are no such edges.
     * @param startingNode the node to start from
     * @param <T>      the type of the nodes
     * @return the set of all nodes which can be reached from {@code startingNode} using directed edges, including
     * {@code startingNode} itself.
     * @throws NullPointerException if {@code successors} or {@code startingNode} are {@code null} or if
     *                              any key of {@code successors} maps to {@code null}
     */
    public static <T> Set<T> findReachableNodes(final Map<T, Set<T>> successors, final T startingNode) {
        ArgumentUtils.requireNonNull(successors, "successors");
        ArgumentUtils.requireNonNull(startingNode, "startingNode");
        final var reachedNodes = new HashSet<T>();
        // The starting node counts as reached even without outgoing edges, so the result is never
        // empty.
        reachedNodes.add(startingNode);
        addSuccessors(successors, startingNode, reachedNodes);
        return reachedNodes;
    }

    /**
     * Consider the directed graph formed by the given edges. This method finds the maximal subgraph
     * that's reachable from a given node t using these edges.
     *
     * @param edges        a set of {@link Edge}s, which together form an directed graph
     * @param startingNode the node to start with
     * @param <T>          the type of the nodes
     * @param <S>          the type of the entities linked to the edges
     * @return the part of {@code edges}, that lays on a path starting with {@code startingNode}, with the corresponding
     * nodes
     * @throws NullPointerException if {@code edges} or {@code startingNode} are {@code null} or if
     *                              any element of {@code edges} is {@code null}
     */
    public static <T, S> Graph<T, S> findMaximalSubgraphReachableFromNode(final Set<Edge<T, S>> edges, final T startingNode) {
        ArgumentUtils.requireNonNull(edges, "edges");
        ArgumentUtils.requireNonNull(startingNode, "startingNode");
        final var reachedNodes = new HashSet<T>();
        final var usedEdges = new HashSet<Edge<T, S>>();
        // Nodes without outgoing edges get no entry here, hence the emptyIfNull lookup below;
        // groupingBy rejects an edge whose start node is null.
        final var outgoingEdges = edges.stream().collect(Collectors.groupingBy(Edge::startNode));

        reachedNodes.add(startingNode);
        addSuccessorsAndUsedEdges(outgoingEdges, startingNode, reachedNodes, usedEdges);
        return new Graph<>(reachedNodes, usedEdges);
    }

    /**
     * Given a directed graph, this method will find whether it contains any cycles, i.e. whether there is a node, that
     * has a path back to itself.
     *
     * @param successors the map that for any node T, that is a key, gives all nodes reachable through direct directed
     *                   edges or no nodes, if there are no such edges.
     * @param <T>        the type of the nodes
     * @return {@code true}, if one of the nodes in {@code successors} has a path back to itself, {@code false} otherwise.
     * @throws NullPointerException if {@code successors} is {@code null} or if any key of {@code successors} maps to
     *                              {@code null}
     */
    public static <T> boolean containsCycle(final Map<T, Set<T>> successors) {
        ArgumentUtils.requireNonNull(successors, "successors");
        // Both the key set and every successor set are copied, so the removals below leave the
        // caller's map unchanged.
        final var nodesLeftToCheck = new HashSet<>(successors.keySet());
        final var successorsLeft = new HashMap<T, Set<T>>();
        successors.forEach((t, tSet) -> successorsLeft.put(t, new HashSet<>(tSet)));

        while (!nodesLeftToCheck.isEmpty()) {
            // pick an arbitrary node to start
            var currentNode = nodesLeftToCheck.iterator().next();
            // Rebuilt for each start over the remaining nodes only; a value is true while that
            // node lies on the current search path.
            var visited = nodesLeftToCheck
                    .stream()
                    .collect(Collectors.toMap(Function.identity(), t -> Boolean.FALSE));

            visited.replace(currentNode, true);

            // try to find the start of a cycle
            if (containsCycleHelper(currentNode, successorsLeft, visited)) {
                return true;
            }

            // The full search from currentNode found no cycle, so no cycle passes through it;
            // dropping the node and its incoming edges shrinks later searches.
            successorsLeft.keySet().remove(currentNode);
            // remove the node from all remaining successors
            successorsLeft.forEach((t, tSet) -> tSet.remove(currentNode));
            nodesLeftToCheck.remove(currentNode);
        }

        return false;
    }

    private static <T> void addSuccessors(
            final Map<T, Set<T>> successors,
            final T startingNode,
            final Set<T> reachedNodes
    ) {
        // The reached check before recursing stops endless descent on cycles; recursion depth
        // equals the length of the path followed.
        for (final var successorNode : successors.get(startingNode)) {
            if (!reachedNodes.contains(successorNode)) {
                reachedNodes.add(successorNode);
                addSuccessors(successors, successorNode, reachedNodes);
            }
        }
    }

    private static <T, S> void addSuccessorsAndUsedEdges(
            final Map<T, ? extends Collection<Edge<T, S>>> outgoingEdges,
            final T startingNode,
            final Set<T> reachedNodes,
            final Set<Edge<T, S>> usedEdges
    ) {
        for (final var edge : CollectionUtils.emptyIfNull(outgoingEdges.get(startingNode))) {
            // An edge counts as used even when its target is already reached or null; a null
            // target never becomes a node.
            usedEdges.add(edge);
            final var successor = edge.targetNode();
            if (successor != null && !reachedNodes.contains(successor)) {
                reachedNodes.add(successor);
                addSuccessorsAndUsedEdges(outgoingEdges, successor, reachedNodes, usedEdges);
            }
        }
    }

    /**
     * Depth-first search flagging nodes on the current path; meeting a flagged node again is a
     * back edge, i.e. a cycle, a self-loop included.
     */
    private static <T> boolean containsCycleHelper(
            final T currentNode,
            final Map<T, Set<T>> successorsLeft,
            final Map<T, Boolean> visited
    ) {
        for (final var nextNode : successorsLeft.get(currentNode)) {
            // Reference comparison works because autoboxed true is always Boolean.TRUE; a null
            // value never matches.
            if (visited.get(nextNode) == Boolean.TRUE) {
                return true;
            }

            visited.replace(nextNode, true);

            if (containsCycleHelper(nextNode, successorsLeft, visited)) {
                return true;
            }

            // Clearing the flag on backtracking keeps a node reached along two paths (A→B, A→C,
            // B→D, C→D) from counting as a cycle.
            visited.replace(nextNode, false);
        }
        return false;
    }


    @Getter
    @AllArgsConstructor
    public static class Graph<T, S> {
        private Set<T> nodes;
        private Set<Edge<T, S>> edges;

        /**
         * @return the set of the encapsulated {@code linkedEdgeEntity} of {@link Edge}s in this graph
         */
        public Set<S> getLinkedEdgeEntities() {
            // Equal entities from several edges collapse into one element.
            return edges.stream().map(Edge::linkedEdgeEntity).collect(Collectors.toSet());
        }
    }

    /**
     * Equality covers all three components, so parallel edges with different linked entities stay
     * apart in a set.
     */
    public record Edge<T, S>(T startNode, T targetNode, S linkedEdgeEntity) {}
}
