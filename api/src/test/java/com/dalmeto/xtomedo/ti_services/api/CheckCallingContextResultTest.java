/*
 * Checks how CheckCallingContextResult derives failed from its three error flags and how that
 * derived value travels through JSON. Also checks that the tenant, workplace and connector ids,
 * built from plain strings or from data-access entities, print and compare by their bare id. All
 * JSON work goes through one mapper with the Kotlin Jackson module registered.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.medeye.dataaccess.data.XTIArbeitsplatz;
import com.dalmeto.medeye.dataaccess.data.XTIMandant;
import com.dalmeto.xtomedo.ti_services.api.datatype.TIConnectorID;
import com.dalmeto.xtomedo.ti_services.api.datatype.TenantID;
import com.dalmeto.xtomedo.ti_services.api.datatype.WorkplaceID;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Calling-context check, id values. */
class CheckCallingContextResultTest {

    private static final ObjectMapper MAPPER = JsonMapper.builder().addModule(new KotlinModule.Builder().build()).build();

    /**
     * Only the three error inputs vary; connector, client system, tenant, workplace, the two other
     * flags and the message list stay fixed, and invalid is a nullable Boolean.
     */
    private static CheckCallingContextResult result(final boolean notFound, final Boolean invalid, final boolean unknownError) {
        return new CheckCallingContextResult(TIConnectorID.of("K1"), "CS1", TenantID.from(new XTIMandant("M1")),
                WorkplaceID.from(new XTIArbeitsplatz("AP1")), false, false, notFound, invalid, unknownError, List.of("msg"));
    }

    @Test
    void failedOnlyForAFlagThatIsSet() {
        // A null invalid counts as not set, just like false; any one of notFound, invalid true or
        // unknownError makes the result failed.
        assertFalse(result(false, null, false).failed());
        assertFalse(result(false, false, false).failed());
        assertTrue(result(false, true, false).failed());
        assertTrue(result(true, null, false).failed());
        assertTrue(result(false, null, true).failed());
    }

    @Test
    void failedIsWrittenAsJsonAndIgnoredOnInput() throws Exception {
        final CheckCallingContextResult failing = result(true, null, false);
        // failed is derived, yet it is still written as a property of its own.
        final String json = MAPPER.writeValueAsString(failing);

        assertTrue(MAPPER.readTree(json).get("failed").asBoolean(), json);
        assertEquals(failing, MAPPER.readValue(json, CheckCallingContextResult.class));
        // Setting failed to true by hand on a passing result changes nothing on reading, so failed
        // comes from the flags, not from the input.
        final ObjectNode forgedFailure = MAPPER.valueToTree(result(false, null, false));
        forgedFailure.put("failed", true);
        assertFalse(MAPPER.treeToValue(forgedFailure, CheckCallingContextResult.class).failed());
    }

    @Test
    void idValuesPrintTheBareId() {
        // TenantID and WorkplaceID can be built from the XTIMandant and XTIArbeitsplatz entities
        // by their name.
        assertEquals("M1", TenantID.from(new XTIMandant("M1")).toString());
        assertEquals(WorkplaceID.of("AP1"), WorkplaceID.from(new XTIArbeitsplatz("AP1")));
        // Same-named id types in the api package itself print their bare id too.
        assertEquals("K2", com.dalmeto.xtomedo.ti_services.api.TIConnectorID.of("K2").toString());
        assertEquals("T", Tenant.of("T").toString());
        assertEquals("T", com.dalmeto.xtomedo.ti_services.api.TenantID.of("T").toString());
        assertEquals("W", Workplace.of("W") + "");
        // A null id makes toString return null itself, not the text "null"; string concatenation
        // as above would turn it into "null".
        assertEquals(null, com.dalmeto.xtomedo.ti_services.api.WorkplaceID.of(null).toString());
    }
}
