package com.dalmeto.xtomedo.ti_services.api.erezept;

import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.ArztData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.AsvTeamData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.AttesterData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.BetriebsstaetteData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.FreitextverordnungData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.KartenData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.MehrfachverordnungData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.PatientData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.RezeptData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.VerordnungPZNData;
import com.dalmeto.xtomedo.ti_services.api.erezept.ERezeptDataModel.WirkstoffverordnungData;

import lombok.Builder;

import org.springframework.lang.Nullable;

/**
 * One prescription: its ERezeptDataModel parts, its FHIR bundle and its task.
 */
@Builder
public record VerordnungDTO(
        @Nullable
        PatientData patientData,
        @Nullable
        KartenData kartenData,
        @Nullable
        ArztData arztData,
        @Nullable
        AttesterData attesterData,
        @Nullable
        BetriebsstaetteData betriebsstaetteData,
        @Nullable
        AsvTeamData asvTeamData,
        @Nullable
        RezeptData rezeptData,
        @Nullable
        VerordnungPZNData verordnungPZNData,
        @Nullable
        WirkstoffverordnungData wirkstoffverordnungData,
        @Nullable
        FreitextverordnungData freitextverordnungData,
        @Nullable
        MehrfachverordnungData mehrfachverordnungData,
        @Nullable
        FhirBundle fhirBundle,
        @Nullable
        ERezeptTask eRezeptTask
) {
}
