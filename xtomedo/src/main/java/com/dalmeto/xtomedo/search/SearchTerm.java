/*
 * One token of a search string with its raw text, its word, number, date and phone forms, and how
 * often it occurred.
 */
package com.dalmeto.xtomedo.search;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SearchTerm {

    private String term;
    private String wordRep;
    private Long longRep;
    private LocalDate dateRep;
    private Long phoneNumberRep;
    /**
     * The number of times the identical token appears in the whole search string, at least 1.
     */
    private int amount;

}
