package com.dalmeto.xtomedo.ti_services.api.erezept;

import lombok.Builder;

import org.springframework.lang.Nullable;

/**
 * One active ingredient of a WirkstoffverordnungData.
 */
@Builder
public record Wirkstoff(
        @Nullable
        String wirkstoffnummer,
        @Nullable
        String wirkstoffname,
        @Nullable
        String wirkstaerke,
        @Nullable
        String wirkstaerkeEinheit
) {
}
