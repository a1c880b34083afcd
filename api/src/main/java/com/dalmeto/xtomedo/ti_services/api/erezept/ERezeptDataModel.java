/*
 * Holds plain data carriers as nested records inside one interface: patient, card, prescriber,
 * attester, practice site, team, prescription and several kinds of order details. Every record
 * gets a Lombok-generated builder, and every component is marked @Nullable. No record here has a
 * compact constructor, validation or methods of its own. Callers fill each record on its own, so
 * no call order or shared state ties them together beyond being passed around as a set.
 */
package com.dalmeto.xtomedo.ti_services.api.erezept;

import java.util.ArrayList;
import java.util.Date;

import lombok.Builder;

import org.springframework.lang.Nullable;

/**
 * Nested records in an interface are implicitly public and static, so they are referenced as
 * ERezeptDataModel.PatientData and so on and need no enclosing instance.
 */
public interface ERezeptDataModel {

    @Builder
    record PatientData(
            @Nullable
            Long patientIdent,
            @Nullable
            String versichertennummer,
            @Nullable
            String vorname,
            @Nullable
            String nachname,
            @Nullable
            String namenszusatz,
            @Nullable
            String vorsatzwort,
            @Nullable
            String titel,
            @Nullable
            Date geburtsDatum,
            @Nullable
            String strasse,
            @Nullable
            String hausnummer,
            @Nullable
            String anschriftzusatz,
            @Nullable
            String plz,
            @Nullable
            String ort,
            @Nullable
            String land,
            @Nullable
            String postfach
    ) {
    }

    /**
     * All seven components are Strings, gueltigBis included, so no date parsing or format check
     * happens here and the text is kept exactly as supplied.
     */
    @Builder
    record KartenData(
            @Nullable
            String dmpKennzeichnung,
            @Nullable
            String besonderePersonengruppe,
            @Nullable
            String versichertenArt,
            @Nullable
            String kostentraeger,
            @Nullable
            String kostentraegerAlternativ,
            @Nullable
            String gueltigBis,
            @Nullable
            String wop
    ) {
    }

    /**
     * ArztData and AttesterData share the same twelve-component shape under different names, so
     * adding a component to one does not add it to the other, and their builders are separate
     * types.
     */
    @Builder
    record ArztData(
            @Nullable
            Long arztIdent,
            @Nullable
            String lanr,
            @Nullable
            String zanr,
            @Nullable
            String telematikIdArzt,
            @Nullable
            String vornameArzt,
            @Nullable
            String nachnameArzt,
            @Nullable
            String namenszusatzArzt,
            @Nullable
            String vorsatzwortArzt,
            @Nullable
            String familyArzt,
            @Nullable
            String titelArzt,
            @Nullable
            String qualificationType,
            @Nullable
            String fachgruppenBezeichnung
    ) {
    }

    @Builder
    record AttesterData(
            @Nullable
            Long attesterIdent,
            @Nullable
            String lanrAttester,
            @Nullable
            String zanrAttester,
            @Nullable
            String telematikIdAttester,
            @Nullable
            String vornameAttester,
            @Nullable
            String nachnameAttester,
            @Nullable
            String namenszusatzAttester,
            @Nullable
            String vorsatzwortAttester,
            @Nullable
            String familyAttester,
            @Nullable
            String titelAttester,
            @Nullable
            String qualificationTypeAttester,
            @Nullable
            String fachgruppenBezeichnungAttester
    ) {
    }

    /**
     * Its address components mirror PatientData's with a BS suffix but have no anschriftzusatz or
     * postfach counterpart.
     */
    @Builder
    record BetriebsstaetteData(
            @Nullable
            Long betriebsstaetteIdent,
            @Nullable
            String bsnr,
            @Nullable
            String kzvAbrechnungsnr,
            @Nullable
            String telematikIdBetriebsstaette,
            @Nullable
            String name,
            @Nullable
            String telefon,
            @Nullable
            String fax,
            @Nullable
            String email,
            @Nullable
            String strasseBS,
            @Nullable
            String hausnummerBS,
            @Nullable
            String plzBS,
            @Nullable
            String ortBS,
            @Nullable
            String landBS
    ) {
    }

    /**
     * isASV is a boxed Boolean with three states, true, false and null when unset. An unguarded if
     * (data.isASV()) unboxes it and throws NullPointerException on null.
     */
    @Builder
    record AsvTeamData(
            @Nullable
            Boolean isASV,
            @Nullable
            String asvTeamnummer
    ) {
    }

    /**
     * kostentraegerTyp (an enum-typed KostentraegerType) and the String kostentraegerTypFHIR are
     * independent components, and nothing here keeps them consistent. Boolean and Long components
     * may likewise be null and need null checks before unboxing.
     */
    @Builder
    record RezeptData(
            @Nullable
            String bedruckungsname,
            @Nullable
            KostentraegerType kostentraegerTyp,
            @Nullable
            String kostentraegerTypFHIR,
            @Nullable
            String zuzahlungsstatus,
            @Nullable
            Boolean notdienstgebuehr,
            @Nullable
            Boolean bvgKennzeichnung,
            @Nullable
            String unfallkennzeichen,
            @Nullable
            String unfallbetrieb,
            @Nullable
            Date unfalltag,
            @Nullable
            Boolean isSprechstundenbedarf,
            @Nullable
            String pKVTarif,
            @Nullable
            String statuskennzeichen,
            @Nullable
            Date ausstellungsdatum,
            @Nullable
            Date ausstellungsdatumVerordnung,
            @Nullable
            String abgabeHinweise,
            @Nullable
            Boolean dosierungKennzeichen,
            @Nullable
            String dosierungstext,
            @Nullable
            Boolean autIdem,
            @Nullable
            Long packungsanzahl
    ) {
    }

    /**
     * pzn, normgroesse and packungsgroesse are free Strings, stored without any check on length or
     * digits.
     */
    @Builder
    record VerordnungPZNData(
            @Nullable
            String kategorie,
            @Nullable
            Boolean impfstoff,
            @Nullable
            String normgroesse,
            @Nullable
            String pzn,
            @Nullable
            String handelsname,
            @Nullable
            String darreichungsform,
            @Nullable
            String packungsgroesse,
            @Nullable
            String packungseinheit
    ) {
    }

    /**
     * wirkstoffe is the concrete mutable ArrayList and is held by reference, so later changes
     * through the caller's list or the accessor show on both sides. isWirkstoffverordnung is not
     * tied to whether the list is null or empty.
     */
    @Builder
    record WirkstoffverordnungData(
            @Nullable
            Boolean isWirkstoffverordnung,
            @Nullable
            ArrayList<Wirkstoff> wirkstoffe,
            @Nullable
            String darreichungFreitext
    ) {
    }

    /**
     * The flag and the text are independent, so a true flag with a null freitextVerordnung builds
     * without error.
     */
    @Builder
    record FreitextverordnungData(
            @Nullable
            Boolean isFreitextverordnung,
            @Nullable
            String freitextVerordnung
    ) {
    }

    /**
     * Counter and denominator are separate Longs with no check between them, so both 2 of 4 and 5
     * of 4 build fine. Likewise mehrfachverordnungVon is not required to precede
     * mehrfachverordnungBis.
     */
    @Builder
    record MehrfachverordnungData(
            @Nullable
            Boolean mehrfachverordnungKennzeichen,
            @Nullable
            Long mehrfachverordnungNummerierungZaehler,
            @Nullable
            Long mehrfachverordnungNummerierungNenner,
            @Nullable
            Date mehrfachverordnungVon,
            @Nullable
            Date mehrfachverordnungBis,
            @Nullable
            String mehrfachverordnungUuidSeed
    ) {
    }
}
