/*
 * Turns a stored Abrechnung into the request for creating a KV billing run, and back-checks the
 * fields that must be set. The from method fills each field through its own null-tolerant chain.
 * validate checks the quarter and the Knappschaft mode. taskKey renders the fields that describe
 * the billing scope as one string.
 */
package com.dalmeto.xtomedo.gkv_abrechnung.kv;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalmeto.medeye.dataaccess.data.Abrechnung;
import com.dalmeto.medeye.dataaccess.data.Betriebsstaette;
import com.dalmeto.medeye.dataaccess.data.Nutzer;
import com.dalmeto.xtomedo.enums.KnappschaftStatus;
import com.dalmeto.xtomedo.util.ArgumentUtils;
import com.dalmeto.xtomedo.util.Quartal;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class CreateKVAbrechnungDTO {

    private String veranlassenderNutzerIdent;

    private String veranlassendeBetriebsstaetteIdent;

    private String betriebsstaetteIdent;

    private Set<String> nebenBetriebsstaetten;

    @JsonProperty(required = true)
    private Quartal quartal;

    @JsonProperty(required = true)
    private KnappschaftStatus knappschaftStatus;

    /**
     * Each field comes from its own Optional chain, so a null Abrechnung or a null link along a
     * chain yields a default instead of failing. Idents become null and the secondary sites an
     * empty set. The quarter becomes null and the Knappschaft mode ALLE_SCHEINE. With a null
     * quarter, a DTO built here fails validate.
     */
    public static CreateKVAbrechnungDTO from(Abrechnung abrechnung) {
        String veranlassenderNutzerIdent = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getVeranlasser)
                .map(Nutzer::getIdent)
                .map(Object::toString)
                .orElse(null);

        String veranlassendeBetriebsstaetteIdent = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getVeranlassendeBetriebsstaette)
                .map(Betriebsstaette::getIdent)
                .map(Object::toString)
                .orElse(null);

        String betriebsstaetteIdent = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getBetriebsstaette)
                .map(Betriebsstaette::getIdent)
                .map(Object::toString)
                .orElse(null);

        // A missing set of secondary sites is replaced by an empty one, so the stream always has a
        // source. Collecting to a set drops idents that render to the same string.
        Set<String> nebenbetriebsstaetten = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getNebenBetriebsstaetten)
                .orElse(Set.of())
                .stream()
                .map(Betriebsstaette::getIdent)
                .map(Object::toString)
                .collect(Collectors.toSet());

        Quartal quartal = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getQuartal)
                .map(Quartal::of)
                .orElse(null);

        KnappschaftStatus knappschaftStatus = Optional.ofNullable(abrechnung)
                .map(Abrechnung::getKnappschaftVerhalten)
                .map(KnappschaftStatus::from)
                .orElse(KnappschaftStatus.ALLE_SCHEINE);

        return new CreateKVAbrechnungDTO(
                veranlassenderNutzerIdent,
                veranlassendeBetriebsstaetteIdent,
                betriebsstaetteIdent,
                nebenbetriebsstaetten,
                quartal,
                knappschaftStatus
        );
    }

    /**
     * Only quartal and knappschaftStatus are checked, matching their required JSON properties. The
     * ident fields and the site set may be null here.
     */
    public void validate() {
        ArgumentUtils.requireNonNull(this.quartal, "quartal");
        ArgumentUtils.requireNonNull(this.knappschaftStatus, "knappschaftStatus");
    }

    /**
     * The secondary sites are sorted before rendering, so set iteration order cannot change the
     * result: {"B","A"} and {"A","B"} both give [A, B]. The initiating user and initiating site
     * are left out, so requests that differ only in those fields give the same string.
     */
    public String taskKey() {
        return "CreateKVAbrechnungDTO{" +
                "betriebsstaetteIdent='" + betriebsstaetteIdent + '\'' +
                ", nebenBetriebsstaetten=" + nebenBetriebsstaetten.stream().sorted().toList() +
                ", quartal=" + quartal +
                ", knappschaftStatus=" + knappschaftStatus +
                '}';
    }

}
