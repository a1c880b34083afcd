/*
 * Immutable record tying a card's type, handle, iccsn and kvnr to the terminal and slot holding
 * it.
 */
package com.dalmeto.xtomedo.ti_services.api;

import com.dalmeto.xtomedo.ti_services.api.connectorevent.CardHandle;
import com.dalmeto.xtomedo.ti_services.api.datatype.CardTerminalID;

public record CardInfo(
  CardType cardType,
  CardHandle cardHandle,
  String iccsn,
  CardTerminalID cardTerminalID,
  int slotId,
  String kvnr
) {

}
