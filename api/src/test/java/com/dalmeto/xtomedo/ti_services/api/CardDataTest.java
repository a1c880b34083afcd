/*
 * Checks three things with API values and a plain Jackson ObjectMapper, so no connector is
 * involved. Card-event data carries over into a CardInfo that compares by value. VSD data is
 * written to JSON without its null parts, with the PVK data under kvkDaten. Id values print their
 * bare id.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.dalmeto.xtomedo.ti_services.api.connectorevent.CardHandle;
import com.dalmeto.xtomedo.ti_services.api.connectorevent.ICardEvent;
import com.dalmeto.xtomedo.ti_services.api.datatype.CardTerminalID;
import com.dalmeto.xtomedo.ti_services.api.datatype.TIConnectorID;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Card data, id values. */
class CardDataTest {

    /** A caller's own card event, as a connector adapter would implement it. */
    private record InsertedCard(CardHandle getCardHandle, String getIccsn, CardTerminalID getCtId, String getSlotId)
            implements ICardEvent {

        /**
         * Only getCardType needs a body, because the record components are named after the other
         * ICardEvent getters and so implement them as accessors.
         */
        @Override
        public CardType getCardType() {
            return CardType.EGK;
        }
    }

    @Test
    void cardEventBecomesCardInfo() {
        final ICardEvent event = new InsertedCard(CardHandle.of("H-1"), "8027", CardTerminalID.of("CT-1"), "2");
        // The slot id arrives as a string and is parsed here; a non-numeric slot would throw
        // NumberFormatException before any CardInfo exists.
        final CardInfo info = new CardInfo(event.getCardType(), event.getCardHandle(), event.getIccsn(), event.getCtId(),
                Integer.parseInt(event.getSlotId()), "X123");

        assertEquals(new CardInfo(CardType.EGK, CardHandle.of("H-1"), "8027", CardTerminalID.of("CT-1"), 2, "X123"), info);
        // Records compare every component, so a slot of 3 against 2 is enough to make the two
        // CardInfos unequal.
        assertNotEquals(new CardInfo(CardType.EGK, CardHandle.of("H-1"), "8027", CardTerminalID.of("CT-1"), 3, "X123"), info);
    }

    @Test
    void vsdDataIsWrittenWithoutNullParts() throws Exception {
        final PVKDataDTO pvk = PVKDataDTO.builder().firstName("Erika").dateOfBirth("19640812").build();
        // Of the four parts only the PVK data and 42L are set, so the JSON keeps exactly two keys,
        // kvkDaten and patientenIdent, in that order.
        final JsonNode json = new ObjectMapper().valueToTree(new VSDDataDTO(null, pvk, 42L, null));

        assertEquals(List.of("kvkDaten", "patientenIdent"), json.properties().stream().map(Map.Entry::getKey).toList());
        assertEquals("Erika", json.get("kvkDaten").get("firstName").asText());
        assertEquals("19640812", json.get("kvkDaten").get("dateOfBirth").asText());
    }

    @Test
    void idValuesPrintTheBareId() {
        assertEquals("K1", TIConnectorID.of("K1").toString());
        assertEquals("CT-9", CardTerminalID.of("CT-9").toString());
        // Equality goes by the id value, so of and the constructor give equal ids.
        assertEquals(TIConnectorID.of("K1"), new TIConnectorID("K1"));
    }
}
