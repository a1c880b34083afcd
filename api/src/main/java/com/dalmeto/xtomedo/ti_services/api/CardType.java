/*
 * Kinds of card an ICardEvent reports and a CardInfo records.
 */
package com.dalmeto.xtomedo.ti_services.api;

public enum CardType {

    EGK, PVK, HBA
}
