package com.dalmeto.xtomedo.ti_services.api;

import com.dalmeto.xtomedo.ti_services.api.datatype.TIConnectorID;
import com.dalmeto.xtomedo.ti_services.api.datatype.TenantID;
import com.dalmeto.xtomedo.ti_services.api.datatype.WorkplaceID;

/**
 * The context a client system calls the TI services in; CheckCallingContextResult reports on it.
 */
public record ClientCallingContext(
    TIConnectorID connectorID,
    String clientSystemID,
    TenantID mandantId,
    WorkplaceID arbeitsplatzId
) {

}
