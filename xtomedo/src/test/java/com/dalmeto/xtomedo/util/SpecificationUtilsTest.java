/*
 * Exercises the query filters built by SpecificationUtils against a real database, so each
 * filter's meaning is checked by the rows it returns rather than by its structure. One static
 * setup persists three patients into an in-memory H2 schema and resolves typed metamodel
 * attributes, which every test then passes to the filter factories. The helper find runs a filter
 * through a SimpleJpaRepository and reduces the result to a set of idents, so expectations are
 * written as plain id sets independent of row order.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalmeto.medeye.dataaccess.Entity;
import com.dalmeto.xtomedo.search.SearchString;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Id;
import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/** JPA query filters, run by Spring Data JPA through Hibernate on an H2 database. */
class SpecificationUtilsTest {

    /**
     * Minimal mapped entity; the three rows give every attribute both a set and an unset case,
     * with patient 3 having null age and null active.
     */
    @jakarta.persistence.Entity
    public static class Patient implements Entity {
        @Id
        private Long ident;
        private String name;
        private String city;
        private Integer age;
        private Boolean active;

        /**
         * Hibernate needs a no-argument constructor to instantiate rows it reads back.
         */
        protected Patient() {
        }

        Patient(final Long ident, final String name, final String city, final Integer age, final Boolean active) {
            this.ident = ident;
            this.name = name;
            this.city = city;
            this.age = age;
            this.active = active;
        }

        @Override
        public Long getIdent() {
            return ident;
        }
    }

    private static EntityManagerFactory factory;
    private static EntityManager entityManager;
    private static SimpleJpaRepository<Patient, Long> repository;
    private static SingularAttribute<Patient, String> name;
    private static SingularAttribute<Patient, String> city;
    private static SingularAttribute<Patient, Integer> age;
    private static SingularAttribute<Patient, Boolean> active;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void createDatabase() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and
        // create-drop builds the schema from Patient when the factory starts and drops it when the
        // factory closes.
        factory = new Configuration().addAnnotatedClass(Patient.class)
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:specifications;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .buildSessionFactory();
        // A single EntityManager is shared by the persisting step and by every later query.
        entityManager = factory.createEntityManager();
        // The inserts run inside a transaction so they are committed before any test queries.
        entityManager.getTransaction().begin();
        entityManager.persist(new Patient(1L, "Anna Berg", "Bergen", 30, true));
        entityManager.persist(new Patient(2L, "Anna Schmidt", "Berlin", 45, false));
        entityManager.persist(new Patient(3L, "Bernd Berg", "Hamburg", null, null));
        entityManager.getTransaction().commit();
        repository = new SimpleJpaRepository<>(Patient.class, entityManager);
        final EntityType<Patient> type = entityManager.getMetamodel().entity(Patient.class);
        // The metamodel lookup is typed with a wildcard owner, hence the unchecked cast to a
        // Patient-owned attribute.
        name = (SingularAttribute<Patient, String>) type.getSingularAttribute("name", String.class);
        city = (SingularAttribute<Patient, String>) type.getSingularAttribute("city", String.class);
        age = (SingularAttribute<Patient, Integer>) type.getSingularAttribute("age", Integer.class);
        active = (SingularAttribute<Patient, Boolean>) type.getSingularAttribute("active", Boolean.class);
    }

    @AfterAll
    static void closeDatabase() {
        entityManager.close();
        // The manager is closed before the factory that created it.
        factory.close();
    }

    private static Set<Long> find(final Specification<Patient> specification) {
        // Collecting into a set makes comparisons ignore ordering and duplicates.
        return Set.copyOf(repository.findAll(specification).stream().map(Patient::getIdent).toList());
    }

    @Test
    void searchNeedsEveryWordInSomeAttribute() {
        // Only names containing "Berg" match, which excludes "Anna Schmidt".
        assertEquals(Set.of(1L, 3L), find(SpecificationUtils.search(new SearchString("Berg"), List.of(name))));
        // Patient 1 matches "Anna" and "Ber" in its name, and patient 2 matches "Anna" in its name
        // and "Ber" in its city "Berlin", while patient 3 lacks "Anna" in both attributes.
        assertEquals(Set.of(1L, 2L), find(SpecificationUtils.search(new SearchString("Anna Ber"), List.of(name, city))));
        // The test expects a search for "42" over names to return all three rows.
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.search(new SearchString("42"), List.of(name))));
    }

    @Test
    void listsAndEqualityTreatNullAndEmptyByTheirRules() {
        assertEquals(Set.of(1L, 3L), find(SpecificationUtils.inList(List.of("Bergen", "Hamburg"), city)));
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.inList(List.of(), city)));
        // A list containing null is expected to impose no restriction, like the empty list.
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.inList(Arrays.asList("Bergen", null), city)));
        assertEquals(Set.of(), find(SpecificationUtils.inListNotConjunct(null, city)));
        assertEquals(Set.of(2L), find(SpecificationUtils.isEqual("Berlin", city)));
        // The pattern "%LIN" combined with String::toLowerCase is expected to match only "Berlin".
        assertEquals(Set.of(2L), find(SpecificationUtils.likeInList(List.of("%LIN"), String::toLowerCase, city)));
        // A null second operand is expected to leave only the first filter, so only active patient
        // 1 remains.
        assertEquals(Set.of(1L), find(SpecificationUtils.and(SpecificationUtils.isTrue(active), null)));
    }

    @Test
    void comparisonsAndNullChecks() {
        // With ages 30, 45 and null, both bounds are inclusive and the null age is excluded.
        assertEquals(Set.of(1L, 2L), find(SpecificationUtils.between(30, 45, age)));
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.between(30, null, age)));
        // A lower bound above the upper bound is expected to fail with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> find(SpecificationUtils.between(45, 30, age)));
        // 45 is not less than 45, so only age 30 qualifies.
        assertEquals(Set.of(1L), find(SpecificationUtils.lessThan(45, age)));
        assertEquals(Set.of(1L, 2L), find(SpecificationUtils.lessThanOrEqualTo(45, age)));
        assertEquals(Set.of(2L), find(SpecificationUtils.greaterThan(30, age)));
        assertEquals(Set.of(1L, 2L), find(SpecificationUtils.greaterThanOrEqualTo(30, age)));
        // A null bound is expected to leave only the row whose age is null.
        assertEquals(Set.of(3L), find(SpecificationUtils.lessThanOrNull(null, age)));
        assertEquals(Set.of(1L, 2L), find(SpecificationUtils.isNotNull(age)));
    }

    @Test
    void conditionsPickTheirSpecification() {
        final Specification<Patient> isActive = SpecificationUtils.isTrue(active);
        assertEquals(Set.of(), find(SpecificationUtils.ifElseOrFalse(null, isActive, isActive)));
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.ifElseOrTrue(null, isActive, isActive)));
        // Negating isActive is expected to keep only patient 2, so the null active of patient 3
        // does not count as not active.
        assertEquals(Set.of(2L), find(SpecificationUtils.ifElseNegationOrTrue(false, isActive)));
        assertEquals(Set.of(), find(SpecificationUtils.ifElseNegationOrFalse(null, isActive)));
        assertEquals(Set.of(), find(SpecificationUtils.ifNullFalseElse(null, () -> isActive)));
        assertEquals(Set.of(1L), find(SpecificationUtils.ifNullTrueElse("set", () -> isActive)));
        assertEquals(Set.of(1L, 2L, 3L), find(SpecificationUtils.trueIfNull(null, isActive)));
    }
}
