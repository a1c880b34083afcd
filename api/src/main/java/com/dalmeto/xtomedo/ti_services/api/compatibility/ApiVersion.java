/*
 * A major and minor version pair, with CURRENT fixed at 1.0.
 */
package com.dalmeto.xtomedo.ti_services.api.compatibility;

public record ApiVersion(int major, int minor) {

    public static final ApiVersion CURRENT = new ApiVersion(1, 0);
}
