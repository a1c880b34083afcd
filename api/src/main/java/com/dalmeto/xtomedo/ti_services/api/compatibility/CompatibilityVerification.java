package com.dalmeto.xtomedo.ti_services.api.compatibility;

import lombok.NonNull;

/**
 * Verification for the compatibility of the given ApiVersion (likely from a {@link TIService}
 * implementation) with the current ApiVersion from TI Services
 */
public class CompatibilityVerification {
    public static ApiVersion getCurrentVersion() {
        return ApiVersion.CURRENT;
    }

    /**
     * Only major and minor are compared, and both must be equal, so a newer minor is rejected just
     * like an older one.
     */
    public static boolean isCompatible(final ApiVersion tiServiceVersion) {
        if (tiServiceVersion.major() != getCurrentVersion().major()) {
            return false;
        }
        if (tiServiceVersion.minor() != getCurrentVersion().minor()) {
            return false;
        }
        return true;
    }

    public static void verify(@NonNull final ApiVersion tiServiceVersion) throws TIServiceIncompatibilityException {
        if (!isCompatible(tiServiceVersion)) {
            throw new TIServiceIncompatibilityException(tiServiceVersion, getCurrentVersion());
        }
    }
}
