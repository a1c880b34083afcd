/*
 * Drives SingleThreadTaskExecutor, which runs submitted tasks one at a time in submission order.
 * It answers DUPLICATE while a task with the same key is still pending and ADDED otherwise. Tasks
 * record into the shared ran list, and awaitRun queues a final latch task whose completion proves
 * that everything earlier has run. The KV billing request supplies real keys: its taskKey leaves
 * out the requesting user, so the same billing requested by two users collides.
 */
package com.dalmeto.xtomedo.task_executor;

import static com.dalmeto.xtomedo.task_executor.SingleThreadTaskExecutorResponse.ADDED;
import static com.dalmeto.xtomedo.task_executor.SingleThreadTaskExecutorResponse.DUPLICATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.medeye.dataaccess.data.Abrechnung;
import com.dalmeto.medeye.dataaccess.data.Betriebsstaette;
import com.dalmeto.medeye.dataaccess.data.Nutzer;
import com.dalmeto.xtomedo.enums.KnappschaftStatus;
import com.dalmeto.xtomedo.gkv_abrechnung.kv.CreateKVAbrechnungDTO;
import com.dalmeto.xtomedo.gkv_abrechnung.kv.CreateKVAbrechnungResponseDTO;
import com.dalmeto.xtomedo.util.Quartal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** One-at-a-time task queue, KV billing request as its key. */
class SingleThreadTaskExecutorTest {

    /**
     * JUnit creates a new test instance per method by default, so each test gets its own executor
     * and an empty ran list.
     */
    private final SingleThreadTaskExecutor executor = new SingleThreadTaskExecutor();
    /**
     * Tasks append from the executor's thread while the test thread reads, hence a concurrent
     * list.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();

    /**
     * Only the requesting user varies. Everything else that feeds the task key stays fixed.
     */
    private static Abrechnung abrechnung(final long veranlasser) {
        final Abrechnung abrechnung = new Abrechnung();
        abrechnung.setVeranlasser(new Nutzer(veranlasser));
        abrechnung.setVeranlassendeBetriebsstaette(new Betriebsstaette(7L));
        abrechnung.setBetriebsstaette(new Betriebsstaette(1L));
        // The side sites are given as 3, 2. The key later lists them as [2, 3], so their order is
        // normalised.
        abrechnung.setNebenBetriebsstaetten(Set.of(new Betriebsstaette(3L), new Betriebsstaette(2L)));
        // August 15 falls in the third quarter, which gives Quartal(2024, 3).
        abrechnung.setQuartal(Date.from(LocalDate.of(2024, 8, 15).atStartOfDay(ZoneId.systemDefault()).toInstant()));
        abrechnung.setKnappschaftVerhalten("ALLE_SCHEINE");
        return abrechnung;
    }

    /** Queues a last task under a new key and waits for it, so that every task before it has run. */
    private void awaitRun(final String... expected) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The key "await-" plus the current list size differs between calls within a test once ran
        // has grown, so the waiter is never itself rejected as a duplicate.
        assertEquals(ADDED, executor.submit(done::countDown, "await-" + ran.size()));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of(expected), ran);
    }

    @Test
    void runsInOrderRejectsDuplicatesAndGoesOnAfterAFailure() throws Exception {
        // Holding the first task on this latch keeps its key busy while the later submissions are
        // checked.
        final CountDownLatch release = new CountDownLatch(1);
        assertEquals(ADDED, executor.submit(() -> {
            awaitQuietly(release);
            ran.add("first");
        }, "first"));
        // Rejected because the task under "first" has not finished yet.
        assertEquals(DUPLICATE, executor.submit(() -> ran.add("running twice"), "first"));
        // This task throws on the executor thread. The later "second" still running shows a
        // failure does not stop the queue.
        assertEquals(ADDED, executor.submit(() -> {
            throw new IllegalStateException("failing task");
        }, "failing"));
        assertEquals(ADDED, executor.submit(() -> ran.add("second"), "second"));
        // A key that is only queued, not yet running, is also rejected.
        assertEquals(DUPLICATE, executor.submit(() -> ran.add("queued twice"), "second"));
        release.countDown();

        // Neither rejected task ran, and the failing task left no entry.
        awaitRun("first", "second");
        // Once a task finishes its key is free again, so the same key is accepted a second time.
        assertEquals(ADDED, executor.submit(() -> ran.add("first again"), "first"));
        awaitRun("first", "second", "first again");
    }

    /**
     * Waits up to ten seconds and ignores a timeout. On interruption it restores the thread's
     * interrupt flag instead of swallowing it.
     */
    private static void awaitQuietly(final CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    void kvBillingRequestFromAnAbrechnungKeysItsTask() throws Exception {
        final CreateKVAbrechnungDTO request = CreateKVAbrechnungDTO.from(abrechnung(5L));
        request.validate();
        // The requesting user and site come from the entity idents, converted to strings.
        assertEquals("5", request.getVeranlassenderNutzerIdent());
        assertEquals("7", request.getVeranlassendeBetriebsstaetteIdent());
        assertEquals(new Quartal(2024, 3), request.getQuartal());
        // The key omits the requesting user and site. It holds only the site, the sorted side
        // sites, the quarter and the Knappschaft status.
        assertEquals("CreateKVAbrechnungDTO{betriebsstaetteIdent='1', nebenBetriebsstaetten=[2, 3], quartal="
                + request.getQuartal() + ", knappschaftStatus=ALLE_SCHEINE}", request.taskKey());

        final CountDownLatch release = new CountDownLatch(1);
        // The response DTO just pairs the executor's answer with a billing number.
        final var first = new CreateKVAbrechnungResponseDTO(executor.submit(() -> awaitQuietly(release), request.taskKey()), "A-1");
        // User 6 builds the same key as user 5 and is rejected while the first task is held on the
        // latch.
        final var sameByOtherUser = executor.submit(() -> ran.add("again"), CreateKVAbrechnungDTO.from(abrechnung(6L)).taskKey());
        release.countDown();
        assertEquals(ADDED, first.response());
        assertEquals(DUPLICATE, sameByOtherUser);
        // With no expected entries, this proves the duplicate task never ran.
        awaitRun();
    }

    @Test
    void kvBillingRequestReadsFromJsonWithRequiredQuartal() throws Exception {
        // The parameter-names module lets Jackson bind JSON fields to constructor parameters by
        // name.
        final ObjectMapper mapper = new ObjectMapper().registerModule(new ParameterNamesModule());
        final String json = "{\"betriebsstaetteIdent\":\"100\",\"nebenBetriebsstaetten\":[\"200\"],\"knappschaftStatus\":\"ALLE_SCHEINE\"";
        // The quarter arrives as a string and must equal Quartal built from that same string.
        final CreateKVAbrechnungDTO request = mapper.readValue(json + ",\"quartal\":\"32024\"}", CreateKVAbrechnungDTO.class);
        assertEquals(new Quartal("32024"), request.getQuartal());
        assertEquals(Set.of("200"), request.getNebenBetriebsstaetten());
        // Leaving out quartal fails during deserialisation, and the message names the missing
        // creator property.
        assertTrue(assertThrows(MismatchedInputException.class, () -> mapper.readValue(json + "}", CreateKVAbrechnungDTO.class))
                .getMessage().contains("Missing required creator property 'quartal'"));
    }

    @Test
    void kvBillingRequestFromNullFailsValidation() {
        // A null entity still yields a request with defaults: a null site ident, an empty
        // side-site set and the ALLE_SCHEINE status.
        final CreateKVAbrechnungDTO request = CreateKVAbrechnungDTO.from(null);
        assertNull(request.getBetriebsstaetteIdent());
        assertEquals(Set.of(), request.getNebenBetriebsstaetten());
        assertEquals(KnappschaftStatus.ALLE_SCHEINE, request.getKnappschaftStatus());
        // Validation is where the missing site is rejected.
        assertThrows(IllegalArgumentException.class, request::validate);
        // taskKey still works on the invalid request and prints an empty side-site list.
        assertTrue(request.taskKey().contains("nebenBetriebsstaetten=[]"));
    }
}
