/*
 * Holds the lines of a connector fault together with a card terminal ID. The message is assembled
 * through a builder that collects lines one at a time or in bulk. build() then freezes the
 * collected lines into an unmodifiable list. Each built message keeps its own list, independent of
 * later builder changes.
 */
package com.dalmeto.xtomedo.ti_services.api.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public record ConnectorFaultMessage(List<ConnectorFaultMessage.ConnectorFaultMessageLine> lines, String cardTerminalID) {

    public static ConnectorFaultMessageBuilder builder() {
        return new ConnectorFaultMessageBuilder();
    }

    public static class ConnectorFaultMessageBuilder {
        /**
         * Created lazily on the first added line, so it stays null until then; clearLines and
         * build both handle that null case.
         */
        private ArrayList<ConnectorFaultMessageLine> lines;
        private String cardTerminalID;

        ConnectorFaultMessageBuilder() {
        }

        public ConnectorFaultMessageBuilder line(final ConnectorFaultMessageLine line) {
            if (this.lines == null) {
                this.lines = new ArrayList<>();
            }
            this.lines.add(line);
            return this;
        }

        public ConnectorFaultMessageBuilder lines(final Collection<? extends ConnectorFaultMessageLine> lines) {
            if (lines == null) {
                // A null collection is rejected here, whereas line accepts and stores a single
                // null line.
                throw new NullPointerException("lines cannot be null");
            }
            if (this.lines == null) {
                this.lines = new ArrayList<>();
            }
            this.lines.addAll(lines);
            return this;
        }

        public ConnectorFaultMessageBuilder clearLines() {
            if (this.lines != null) {
                this.lines.clear();
            }
            return this;
        }

        public ConnectorFaultMessageBuilder cardTerminalID(final String cardTerminalID) {
            this.cardTerminalID = cardTerminalID;
            return this;
        }

        public ConnectorFaultMessage build() {
            List<ConnectorFaultMessageLine> lines;
            // Picks the list form by size: zero lines gives an empty list, one gives a singleton,
            // more give an unmodifiable copy, so later builder calls leave built messages
            // unchanged.
            switch (this.lines == null ? 0 : this.lines.size()) {
                case 0:
                    lines = Collections.emptyList();
                    break;
                case 1:
                    lines = Collections.singletonList(this.lines.get(0));
                    break;
                default:
                    lines = Collections.unmodifiableList(new ArrayList<>(this.lines));
            }

            return new ConnectorFaultMessage(lines, this.cardTerminalID);
        }

        @Override
        public String toString() {
            return "ConnectorFaultMessage.ConnectorFaultMessageBuilder(lines=" + this.lines + ", cardTerminalID=" + this.cardTerminalID + ")";
        }
    }


    /**
     * One fault entry; code is a primitive int and cannot be null, unlike the other fields.
     */
    public record ConnectorFaultMessageLine(String severity, int code, String errorText, String compType, String details, String errorType,
                                            String trigger) {
    }


}
