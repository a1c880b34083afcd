package com.dalmeto.xtomedo.ti_services.api;

/**
 * Implemented by the data read from a card: EGKDataDTO and PVKDataDTO.
 */
public interface CardDataDTO {

}
