package com.dalmeto.xtomedo.ti_services.api.connectorevent;

import com.dalmeto.xtomedo.ti_services.api.CardType;
import com.dalmeto.xtomedo.ti_services.api.datatype.CardTerminalID;

/**
 * The card handle is unique only within one ConnectorEventProvider, so it is not a global card
 * key.
 */
public interface ICardEvent extends IConnectorEvent {

    /**
     * @return type of the Card
     */
    CardType getCardType();

    /**
     * @return unique handle to identify a Card (at one ConnectorEventProvider)
     */
    CardHandle getCardHandle();

    /**
     * Derived from the metadata of the card.
     *
     * @return ICCSN
     */
    String getIccsn();

    /**
     * @return Card Terminal ID
     */
    CardTerminalID getCtId();

    /**
     * @return Slot ID
     */
    String getSlotId();

}
