/*
 * Builds Spring Data JPA specifications from optional filter values so that callers can chain them
 * with and/or. Most factories check their attribute arguments when the specification is created.
 * The value itself is only examined when the predicate is built, and for most of them a null value
 * becomes an always-true conjunction. The list-based factories map each value to a single-value
 * specification and reduce them with or (or with and, for search words). When the list is null or
 * empty, they fall back to an always-true or always-false specification. Lambdas and method
 * references are cast to an intersection with Serializable so that the resulting specifications
 * can be serialized.
 */
package com.dalmeto.xtomedo.util;

import com.dalmeto.medeye.dataaccess.Entity;
import com.dalmeto.xtomedo.search.SearchString;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.metamodel.SingularAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.data.jpa.domain.Specification;

public final class SpecificationUtils {

    /**
     * Only static factories live here, so instances are never needed.
     */
    private SpecificationUtils() {
    }

    /**
     * The supplier runs only when the variable is non-null, so it may dereference the variable
     * without its own null check. A null supplier is rejected even when the variable is null.
     */
    public static <T extends Entity> Specification<T> ifNullTrueElse(final Object variable,
            final Supplier<Specification<T>> supplier) {
        ArgumentUtils.requireNonNull(supplier, "supplier");
        if (variable == null) {
            return (Specification<T> & Serializable) SpecificationUtils::trueConjunction;
        }
        return supplier.get();
    }

    /**
     * Its parameters match Specification.toPredicate, so it can serve as a method reference. A
     * conjunction with no terms is always true, so it matches every row and adds no filter.
     */
    public static <T> Predicate trueConjunction(final Root<T> root, final CriteriaQuery<?> query,
        final CriteriaBuilder criteriaBuilder) {
        return criteriaBuilder.conjunction();
    }

    /**
     * This mirrors ifNullTrueElse, but a null variable yields noResult, so the query matches no
     * row instead of every row.
     */
    public static <T extends Entity> Specification<T> ifNullFalseElse(final Object variable,
            final Supplier<Specification<T>> supplier) {
        ArgumentUtils.requireNonNull(supplier, "supplier");
        if (variable == null) {
            return (Specification<T> & Serializable) SpecificationUtils::noResult;
        }
        return supplier.get();
    }

    /**
     * It negates an empty (always-true) conjunction, giving a predicate that is always false.
     */
    public static <T> Predicate noResult(final Root<T> root, final CriteriaQuery<?> query,
        final CriteriaBuilder criteriaBuilder) {
        return criteriaBuilder.conjunction()
                .not();
    }

    /**
     * Example: vars [1, 2] gives isEqual(1) or isEqual(2). A null or empty collection gives
     * trueConjunction, so the filter is dropped. A null element turns into an always-true term
     * inside the or, which makes the whole or true.
     */
    public static <T extends Entity, V> Specification<T> inList(final Collection<V> vars,
            final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return CollectionUtils.emptyIfNull(vars)
                .stream()
                .map(value -> isEqual(value, attribute))
                .reduce(Specification::or)
                .map(Specification::where)
                .orElse((Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    private static <T extends Entity, V> void requireAttributeNonNull(final SingularAttribute<T, V> attribute) {
        ArgumentUtils.requireNonNull(attribute, "attribute");
    }

    public static <T extends Entity, V> Specification<T> isEqual(final V variable,
            final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return isEqual(variable, root -> root.get(attribute));
    }

    /**
     * The path function runs only when the predicate is built, against that query's root.
     */
    public static <T extends Entity, V> Specification<T> isEqual(final V variable,
            final Function<Root<T>, Path<V>> function) {
        ArgumentUtils.requireNonNull(function, "function");
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> equalPredicate(variable, function,
                root, query, criteriaBuilder);
    }

    /**
     * A null value yields an always-true conjunction and leaves the query untouched.
     */
    private static <T extends Entity, V> Predicate equalPredicate(final V variable,
            final Function<Root<T>, Path<V>> function,
            final Root<T> root, final CriteriaQuery<?> query, final CriteriaBuilder criteriaBuilder) {
        if (variable == null) {
            return criteriaBuilder.conjunction();
        }
        // This marks the whole query distinct, not just this predicate, so any query combined with
        // a non-null equality returns distinct rows.
        query.distinct(true);
        return criteriaBuilder.equal(function.apply(root), variable);
    }

    /**
     * This is the same as inList except for the fallback. A null or empty collection matches no
     * row, for example vars [] gives noResult.
     */
    public static <T extends Entity, V> Specification<T> inListNotConjunct(final Collection<V> vars,
            final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return CollectionUtils.emptyIfNull(vars)
                .stream()
                .map(value -> isEqual(value, attribute))
                .reduce(Specification::or)
                .map(Specification::where)
                .orElse((Specification<T> & Serializable) SpecificationUtils::noResult);
    }

    /**
     * Each value is compared against the two-step path root.get(attribute1).get(attribute2). The
     * reduction and the empty-list fallback work exactly as in the single-attribute inList.
     */
    public static <T extends Entity, U, V> Specification<T> inList(final Collection<V> vars,
            final SingularAttribute<T, U> attribute1,
            final SingularAttribute<U, V> attribute2) {
        requireAttributesNotNull(attribute1, attribute2);
        return CollectionUtils.emptyIfNull(vars)
                .stream()
                .map(value -> isEqual(value, attribute1, attribute2))
                .reduce(Specification::or)
                .map(Specification::where)
                .orElse((Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    private static <T extends Entity, U, V> void
            requireAttributesNotNull(final SingularAttribute<T, U> attribute1,
                    final SingularAttribute<U, V> attribute2) {
        ArgumentUtils.requireNonNull(attribute1, "attribute1");
        ArgumentUtils.requireNonNull(attribute2, "attribute2");
    }

    public static <T extends Entity, U, V> Specification<T> isEqual(final V variable,
            final SingularAttribute<T, U> attribute1,
            final SingularAttribute<U, V> attribute2) {
        requireAttributesNotNull(attribute1, attribute2);
        return isEqual(variable, root -> root.get(attribute1)
                .get(attribute2));
    }

    /**
     * Unlike the other factories, this neither checks the attribute for null nor handles a null
     * value.
     */
    public static <T extends Entity> Specification<T> isTrue(final SingularAttribute<T, Boolean> attribute) {
        return (Specification<T> & Serializable) (root, query, cb) -> cb.isTrue(root.get(attribute));
    }

    /**
     * The operator rewrites each value before the like. Example: operator s -> s + "%" with ["ab",
     * "cd"] gives like 'ab%' or like 'cd%'. A null or empty list gives trueConjunction.
     */
    public static <T extends Entity> Specification<T> likeInList(final List<String> vars,
            final UnaryOperator<String> operator, final SingularAttribute<T, String> attribute) {
        requireAttributeNonNull(attribute);
        return CollectionUtils.emptyIfNull(vars)
                .stream()
                .map(value -> like(value, operator, attribute))
                .reduce(Specification::or)
                .map(Specification::where)
                .orElse((Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    public static <T extends Entity> Specification<T> like(final String variable,
            final UnaryOperator<String> operator, final SingularAttribute<T, String> attribute) {
        requireAttributeNonNull(attribute);
        return like(variable, operator, root -> root.get(attribute));
    }

    private static <T extends Entity> Specification<T> like(final String variable,
            final UnaryOperator<String> operator,
            final Function<Root<T>, Expression<String>> expressionFunction) {
        ArgumentUtils.requireNonNull(operator, "operator");
        ArgumentUtils.requireNonNull(expressionFunction, "expression");
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> createLikeExpression(variable,
                operator, expressionFunction, root, criteriaBuilder);
    }

    /**
     * The operator is applied only to a non-null variable. A null variable yields an always-true
     * conjunction. No lower-casing happens here, so case sensitivity is left to the database.
     */
    private static <T extends Entity> Predicate createLikeExpression(final String variable,
            final UnaryOperator<String> operator,
            final Function<Root<T>, Expression<String>> expressionFunction, final Root<T> root,
            final CriteriaBuilder criteriaBuilder) {
        if (variable == null) {
            return criteriaBuilder.conjunction();
        }
        final String search = operator.apply(variable);
        final Expression<String> expression = expressionFunction.apply(root);
        return criteriaBuilder.like(expression, search);
    }

    /**
     * With the identity operator, the value is used as the pattern unchanged, so any wildcards
     * must already be in the value.
     */
    public static <T extends Entity> Specification<T> like(final String variable,
            final SingularAttribute<T, String> attribute) {
        return like(variable, v -> v, attribute);
    }

    public static <T extends Entity> Specification<T> search(final SearchString searchString,
            final Collection<SingularAttribute<T, String>> attributes) {
        return search(searchString, attributes, Set.of());
    }

    /**
     * Each word must match at least one expression, which means and across words and or across
     * expressions. Example: words ["ab", "cd"] with name and city gives (name like '%ab%' or city
     * like '%ab%') and (name like '%cd%' or city like '%cd%'). The searchString, attributes and
     * attributes2 must be non-null. A null or empty word list gives trueConjunction.
     */
    public static <T extends Entity> Specification<T> search(final SearchString searchString,
            final Collection<SingularAttribute<T, String>> attributes,
            final Collection<Function<Root<T>, Expression<String>>> attributes2) {
        // The extra expression functions come first and the attribute paths are appended after
        // them, which only changes the order of the or terms.
        final ArrayList<Function<Root<T>, Expression<String>>> expressionFunctions = new ArrayList<>(attributes2);
        for (final SingularAttribute<T, String> attribute : attributes) {
            expressionFunctions.add(root -> root.get(attribute));
        }
        return CollectionUtils.emptyIfNull(searchString.getWords())
            .stream()
            .map(word -> matchesAny(word, expressionFunctions))
            .reduce(Specification::and)
            .map(Specification::where)
            .orElse((Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    /**
     * The word is wrapped as %word% for every expression without escaping, so % or _ inside the
     * word also act as wildcards. An empty expression collection yields trueConjunction, so the
     * word matches everything.
     */
    private static <T extends Entity> Specification<T> matchesAny(
        final String word,
        final Collection<Function<Root<T>, Expression<String>>> expressionFunctions) {
        final UnaryOperator<String> operator = s -> "%" + s + "%";
        return CollectionUtils.emptyIfNull(expressionFunctions)
            .stream()
            .map(expressionFunction -> like(word, operator, expressionFunction))
            .reduce(Specification::or)
            .map(Specification::where)
            .orElse((Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    public static <T extends Entity> Specification<T> isNotNull(final SingularAttribute<T, ?> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) ->
                criteriaBuilder.isNotNull(root.get(attribute));
    }

    public static <T extends Entity, U> Specification<T> isNotNull(final SingularAttribute<T, U> attribute1,
            final SingularAttribute<U, ?> attribute2) {
        requireAttributesNotNull(attribute1, attribute2);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) ->
                criteriaBuilder.isNotNull(root.get(attribute1)
                        .get(attribute2));
    }

    /**
     * This is the null test on the two-step path root.get(attribute1).get(attribute2), the
     * counterpart of the two-attribute isNotNull.
     */
    public static <T extends Entity, U> Specification<T> isNull(final SingularAttribute<T, U> attribute1,
            final SingularAttribute<U, ?> attribute2) {
        requireAttributesNotNull(attribute1, attribute2);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) ->
                criteriaBuilder.isNull(root.get(attribute1).get(attribute2));
    }

    /**
     * Both bounds are inclusive. The range applies only when both bounds are non-null; a single
     * bound on its own is ignored and yields an always-true conjunction.
     */
    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            between(final V from, final V to, final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> betweenPredicate(from, to,
                attribute, root, criteriaBuilder);
    }

    private static <T extends Entity, V extends Comparable<V>> Predicate
            betweenPredicate(final V from, final V to, final SingularAttribute<T, V> attribute,
                    final Root<T> root,
                    final CriteriaBuilder criteriaBuilder) {
        if (from != null && to != null) {
            // The order check runs when the predicate is built, not when the specification is
            // created. Example: from 5, to 3 on attribute age fails with "when comparing age: 3 is
            // smaller than 5".
            ArgumentUtils.verify(from.compareTo(to) <= 0,
                    "when comparing " + attribute.getName() + ": " + to + " is smaller than " + from);
            return criteriaBuilder.between(root.get(attribute), from, to);
        }
        return criteriaBuilder.conjunction();
    }

    /**
     * A null compareTo yields an always-true conjunction, the same as lessThan,
     * greaterThanOrEqualTo and greaterThan.
     */
    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            lessThanOrEqualTo(final V compareTo, final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> {
            if (compareTo == null) {
                return criteriaBuilder.conjunction();
            }
            return criteriaBuilder.lessThanOrEqualTo(root.get(attribute), compareTo);
        };
    }

    /**
     * A null compareTo switches to matching rows whose attribute is null. A non-null compareTo
     * uses a strict lessThan, which on its own does not match rows whose attribute is null.
     */
    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            lessThanOrNull(final V compareTo, final SingularAttribute<T, V> attribute) {
        if (compareTo == null) {
            return isNull(attribute);
        }
        return lessThan(compareTo, attribute);
    }

    public static <T extends Entity> Specification<T>
        isNull(final SingularAttribute<T, ?> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) ->
                criteriaBuilder.isNull(root.get(attribute));
    }

    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            lessThan(final V compareTo, final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> {
            if (compareTo == null) {
                return criteriaBuilder.conjunction();
            }
            return criteriaBuilder.lessThan(root.get(attribute), compareTo);
        };
    }

    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            greaterThanOrEqualTo(final V compareTo, final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> {
            if (compareTo == null) {
                return criteriaBuilder.conjunction();
            }
            return criteriaBuilder.greaterThanOrEqualTo(root.get(attribute), compareTo);
        };
    }

    public static <T extends Entity, V extends Comparable<V>> Specification<T>
            greaterThan(final V compareTo, final SingularAttribute<T, V> attribute) {
        requireAttributeNonNull(attribute);
        return (Specification<T> & Serializable) (root, query, criteriaBuilder) -> {
            if (compareTo == null) {
                return criteriaBuilder.conjunction();
            }
            return criteriaBuilder.greaterThan(root.get(attribute), compareTo);
        };
    }

    public static <T extends Entity> Specification<T>
            ifElseOrTrue(final Boolean condition, final Specification<T> ifTrue, final Specification<T> ifFalse) {
        return ifElseOr(condition, ifTrue, ifFalse, (Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    /**
     * ifTrue and ifFalse must be non-null even when the condition is null. ifNull is not checked
     * and is returned as given, so a null ifNull yields null.
     */
    public static <T extends Entity> Specification<T> ifElseOr(final Boolean condition,
            final Specification<T> ifTrue, final Specification<T> ifFalse, final Specification<T> ifNull) {
        ArgumentUtils.requireNonNull(ifTrue, "ifTrue");
        ArgumentUtils.requireNonNull(ifFalse, "ifFalse");
        if (condition == null) {
            return ifNull;
        }
        return condition ? ifTrue : ifFalse;
    }

    public static <T extends Entity> Specification<T>
            ifElseOrFalse(final Boolean condition, final Specification<T> ifTrue, final Specification<T> ifFalse) {
        return ifElseOr(condition, ifTrue, ifFalse, (Specification<T> & Serializable) SpecificationUtils::noResult);
    }

    /**
     * Unlike ifNullTrueElse, the specification is already built and is not checked for null, so a
     * non-null object may return null.
     */
    public static <T extends Entity> Specification<T>
            trueIfNull(final Object object, final Specification<T> specification) {
        if (object == null) {
            return (Specification<T> & Serializable) SpecificationUtils::trueConjunction;
        }
        return specification;
    }

    public static <T extends Entity> Specification<T>
            ifElseNegationOrTrue(final Boolean condition, final Specification<T> specification) {
        return ifElseNegationOr(condition, specification, (Specification<T> & Serializable) SpecificationUtils::trueConjunction);
    }

    /**
     * A FALSE condition yields not(ifTrue). Example: FALSE with isTrue(active) gives NOT active.
     * The negation is built before the condition is checked, and ifTrue is returned as is for
     * TRUE.
     */
    public static <T extends Entity> Specification<T> ifElseNegationOr(final Boolean condition,
            final Specification<T> ifTrue, final Specification<T> ifNull) {
        return ifElseOr(condition, ifTrue, Specification.not(ifTrue), ifNull);
    }

    public static <T extends Entity> Specification<T>
            ifElseNegationOrFalse(final Boolean condition, final Specification<T> specification) {
        return ifElseNegationOr(condition, specification, (Specification<T> & Serializable) SpecificationUtils::noResult);
    }

    /**
     * A null side is skipped, so null with null returns null. Unlike the other factories, T is not
     * bound to Entity.
     */
    public static <T> Specification<T>
            and(final Specification<T> specification1, final Specification<T> specification2) {
        if (specification1 == null) {
            return specification2;
        } else if (specification2 == null) {
            return specification1;
        }
        return specification1.and(specification2);
    }
}
