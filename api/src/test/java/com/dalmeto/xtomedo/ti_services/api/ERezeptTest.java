/*
 * Checks the eRezept value types. ERezeptTask collects errors, reads a blank reference as
 * TEMPORARY and keeps its empty flag out of JSON. FhirBundle drops its signature once its content
 * changes. Flowtype and KostentraegerType map to their codes. The controller parameter builders
 * carry prescriptions and refuse missing mandatory parts. One calling context built from plain ids
 * serves every parameter.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.xtomedo.ti_services.api.connectorevent.CardHandle;
import com.dalmeto.xtomedo.ti_services.api.datatype.TIConnectorID;
import com.dalmeto.xtomedo.ti_services.api.datatype.TenantID;
import com.dalmeto.xtomedo.ti_services.api.datatype.WorkplaceID;
import com.dalmeto.xtomedo.ti_services.api.erezept.ControllerParameter.BundlesErstellenParameter;
import com.dalmeto.xtomedo.ti_services.api.erezept.ControllerParameter.SignBundleParameter;
import com.dalmeto.xtomedo.ti_services.api.erezept.ControllerParameter.StornoParameter;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.PatientData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.RezeptData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.WirkstoffverordnungData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptTask;
import com.dalmeto.xtomedo.ti_services.api.erezept.FhirBundle;
import com.dalmeto.xtomedo.ti_services.api.erezept.Flowtype;
import com.dalmeto.xtomedo.ti_services.api.erezept.KostentraegerType;
import com.dalmeto.xtomedo.ti_services.api.erezept.VerordnungDTO;
import com.dalmeto.xtomedo.ti_services.api.erezept.Wirkstoff;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

/** eRezept task, FHIR bundle, flow and payer types, controller parameters. */
class ERezeptTest {

    /**
     * SignBundleParameter builds with this context, while BundlesErstellenParameter still fails
     * with only it set, so the context alone is not all a parameter may require.
     */
    private static final ClientCallingContext CONTEXT = new ClientCallingContext(TIConnectorID.of("K1"), "CS1",
            TenantID.of("M1"), WorkplaceID.of("AP1"));

    @Test
    void taskCollectsErrorsAndReportsBlankReferenceAsTemporary() throws Exception {
        // A reference of a single space counts as blank, and each error call appends one entry in
        // order.
        final ERezeptTask task = ERezeptTask.builder().taskID("160.000.1").referenceID(" ").flowtype(Flowtype.GKV)
                .error("E1").error("E2").build();

        assertEquals(List.of("E1", "E2"), task.errors());
        assertEquals("TEMPORARY", task.referenceID());
        assertFalse(task.isEmpty());
        // A null taskID alone makes the task empty, even with errors and a flowtype still set.
        assertTrue(task.toBuilder().taskID(null).build().isEmpty());
        final String json = new ObjectMapper().writeValueAsString(task);
        // isEmpty is not written as an empty property, while the replaced reference is written as
        // TEMPORARY.
        assertFalse(json.contains("\"empty\""), json);
        assertTrue(json.contains("\"referenceID\":\"TEMPORARY\""), json);
    }

    @Test
    void contentChangeDropsSignature() {
        // Setting the same content again counts as no change, so the signature stays.
        final FhirBundle bundle = new FhirBundle("<Bundle/>", "signed");
        bundle.setContent("<Bundle/>");
        assertFalse(bundle.isContentChanged());
        assertTrue(bundle.isSigned());

        // Different content marks both content and signed content as changed and clears the signed
        // content, so the bundle is no longer signed.
        bundle.setContent("<Bundle id=\"2\"/>");
        assertTrue(bundle.isContentChanged());
        assertTrue(bundle.isSignedContentChanged());
        assertFalse(bundle.isSigned());
        assertNull(bundle.getSignedContent());
        // toString prints the MD5 hex of the content and of the signed content; with signed
        // content now null, the second hash is empty.
        assertEquals("content: " + DigestUtils.md5Hex("<Bundle id=\"2\"/>") + " (MD5) signed content:  (MD5)", bundle.toString());
    }

    @Test
    void flowAndPayerTypes() {
        // Flowtype prints as its numeric code, GKV as 160, and getFlowtypes lists GKV before
        // PRIVAT.
        assertEquals("160", Flowtype.GKV.toString());
        assertEquals(List.of(Flowtype.GKV, Flowtype.PRIVAT), Flowtype.getFlowtypes());
        // All three self-payer kinds share the FHIR identifier SEL; PKV keeps its own.
        assertEquals("SEL", KostentraegerType.SEL_GKV.toFHIRIdentifier());
        assertEquals("SEL", KostentraegerType.SEL_PKV.toFHIRIdentifier());
        assertEquals("SEL", KostentraegerType.SEL_SKT.toFHIRIdentifier());
        assertEquals("PKV", KostentraegerType.PKV.toFHIRIdentifier());
    }

    @Test
    void controllerParametersCarryPrescriptionsAndRejectMissingParts() {
        // Only the patient, prescription, active-ingredient and bundle parts are set; every other
        // part stays null, which the record allows.
        final VerordnungDTO verordnung = VerordnungDTO.builder()
                .patientData(PatientData.builder().versichertennummer("X123").nachname("Muster").build())
                .rezeptData(RezeptData.builder().kostentraegerTyp(KostentraegerType.GKV).autIdem(true).build())
                .wirkstoffverordnungData(WirkstoffverordnungData.builder()
                        .wirkstoffe(new ArrayList<>(List.of(Wirkstoff.builder().wirkstoffname("Ibuprofen").build()))).build())
                .fhirBundle(new FhirBundle("<Bundle/>", null))
                .build();
        final SignBundleParameter parameter = SignBundleParameter.builder().clientCallingContext(CONTEXT)
                .verordnungDTOList(List.of(verordnung)).hba(CardHandle.of("HBA-1")).stapelSignatur(true).build();

        // The nested ingredient list comes back unchanged through both the prescription and the
        // parameter builder.
        assertEquals("Ibuprofen", parameter.verordnungDTOList().getFirst().wirkstoffverordnungData().wirkstoffe().getFirst().wirkstoffname());
        assertEquals("HBA-1", parameter.hba().toString());
        // Building the bundle-creation parameter with only a calling context throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> BundlesErstellenParameter.builder().clientCallingContext(CONTEXT).build());
        // A storno parameter with tasks but no calling context is refused the same way.
        assertThrows(NullPointerException.class, () -> StornoParameter.builder().tasks(List.of()).build());
    }
}
