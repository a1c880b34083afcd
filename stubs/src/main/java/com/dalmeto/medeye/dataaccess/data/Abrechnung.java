// Stand-in for the medeye data-access layer (another program, served by no registry): only what this project calls.
package com.dalmeto.medeye.dataaccess.data;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Abrechnung {

    private Nutzer veranlasser;

    private Betriebsstaette veranlassendeBetriebsstaette;

    private Betriebsstaette betriebsstaette;

    private Set<Betriebsstaette> nebenBetriebsstaetten;

    private Date quartal;

    /**
     * The name of a KnappschaftStatus constant.
     */
    private String knappschaftVerhalten;
}
