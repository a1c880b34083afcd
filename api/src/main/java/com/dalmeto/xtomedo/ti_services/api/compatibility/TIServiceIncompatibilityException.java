/*
 * Checked exception whose message names both versions, each in its record form such as
 * ApiVersion[major=2, minor=0].
 */
package com.dalmeto.xtomedo.ti_services.api.compatibility;

public class TIServiceIncompatibilityException extends Exception {

    public TIServiceIncompatibilityException(final ApiVersion tiServiceVersion, final ApiVersion currentVersion) {
        super("TI service version " + tiServiceVersion + " is incompatible with current version " + currentVersion);
    }
}
