/*
 * Holds STOMP destination strings as constants: three queue paths and three suffixes. The private
 * Lombok-generated constructor prevents instances.
 */
package com.dalmeto.xtomedo.stomp.routes;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class StompRoutes {

    public static final String HIBERNATELISTENER = "/queue/hibernatelistener";

    public static final String GKV_ABRECHNUNG = "/queue/gkv-abrechnung";

    public static final String TI_SERVICES = "/queue/ti-services";

    /**
     * Each suffix starts with a slash, so for example TI_SERVICES + CHANGES_SUFFIX gives
     * /queue/ti-services/changes.
     */
    public static final String SUBSCRIBE_SUFFIX = "/subscribe-changes";

    public static final String UNSUBSCRIBE_SUFFIX = "/unsubscribe-changes";

    public static final String CHANGES_SUFFIX = "/changes";

}
