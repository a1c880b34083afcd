/*
 * Lombok bean carrying card holder, address and insurer fields, all as strings, built via the
 * builder or either constructor.
 */
package com.dalmeto.xtomedo.ti_services.api;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The builder calls the all-args constructor, whose parameters follow field declaration order, so
 * reordering fields silently changes positional constructor calls.
 */
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PVKDataDTO implements CardDataDTO {

  private String insuranceNumber;

  private String insuranceStatus;

  private String nameTitle;

  private String firstName;

  private String namePrefix;

  private String nameLastName;

  private String namenszusatz;

  private String additionalStatusInfoCode;

  /**
   * Plain string, so no date format is checked here.
   */
  private String dateOfBirth;

  private String streetNamePlusHouseNumber;

  private String countryCode;

  private String zipCode;

  private String placeOfResidence;

  private String validUntil;

  private String krankenkasseName;

  private String krankenkasseNumber;

  private String vknr;

  private String ik;

  private String statusergaenzungostwest;

}
