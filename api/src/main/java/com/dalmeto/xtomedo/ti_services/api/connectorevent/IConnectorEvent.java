/*
 * Marker interface with no members for events a connector reports.
 */
package com.dalmeto.xtomedo.ti_services.api.connectorevent;

public interface IConnectorEvent {

}
