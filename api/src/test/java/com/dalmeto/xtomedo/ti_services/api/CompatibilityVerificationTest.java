/*
 * Checks that CompatibilityVerification accepts the current version and rejects versions that
 * differ from it by one in major or minor. Also checks that verify reports a mismatch with an
 * exception naming both versions and refuses null.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.xtomedo.ti_services.api.compatibility.ApiVersion;
import com.dalmeto.xtomedo.ti_services.api.compatibility.CompatibilityVerification;
import com.dalmeto.xtomedo.ti_services.api.compatibility.TIServiceIncompatibilityException;

import org.junit.jupiter.api.Test;

/** API compatibility. */
class CompatibilityVerificationTest {

    private static final ApiVersion CURRENT = CompatibilityVerification.getCurrentVersion();

    @Test
    void currentVersionIsCompatibleAndVerifies() {
        // A fresh ApiVersion with equal numbers passes, so the check compares values, not
        // identity.
        assertTrue(CompatibilityVerification.isCompatible(new ApiVersion(CURRENT.major(), CURRENT.minor())));
        assertDoesNotThrow(() -> CompatibilityVerification.verify(CURRENT));
    }

    @Test
    void differingMajorOrMinorIsIncompatible() {
        assertFalse(CompatibilityVerification.isCompatible(new ApiVersion(CURRENT.major() + 1, CURRENT.minor())));
        assertFalse(CompatibilityVerification.isCompatible(new ApiVersion(CURRENT.major(), CURRENT.minor() + 1)));
    }

    @Test
    void verifyThrowsNamingBothVersions() {
        // Major one below the current one with minor 7; for a current version of 1.0 this is 0.7.
        final ApiVersion old = new ApiVersion(CURRENT.major() - 1, 7);
        final var e = assertThrows(TIServiceIncompatibilityException.class, () -> CompatibilityVerification.verify(old));
        assertTrue(e.getMessage().contains(old.toString()) && e.getMessage().contains(CURRENT.toString()), e.getMessage());
        // A null version is not reported as incompatible but fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> CompatibilityVerification.verify(null));
    }
}
