/*
 * Lombok-generated mutable bean holding three card-data XML documents as strings.
 */
package com.dalmeto.xtomedo.ti_services.api;

import lombok.Data;

@Data
public class EGKDataDTO implements CardDataDTO {

  private String generalInfoXml;

  private String protectedInfoXml;

  private String personalInfoXml;

}
