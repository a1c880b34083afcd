package com.dalmeto.xtomedo.ti_services.api.erezept;

public enum KostentraegerType {

	PKV("PKV"),
	GKV("GKV"),
	BG("BG"),
	UK("UK"),
	SKT("SKT"),
	SEL("SEL"),
	/** do not use these values in FHIR identifier, as they are mapped to {@link KostentraegerType#SEL} **/
	SEL_GKV("SEL_GKV"),
	/** do not use these values in FHIR identifier, as they are mapped to {@link KostentraegerType#SEL} **/
	SEL_PKV("SEL_PKV"),
	/** do not use these values in FHIR identifier, as they are mapped to {@link KostentraegerType#SEL} **/
	SEL_SKT("SEL_SKT");

	private final String text;

	private KostentraegerType(final String s) {
		text = s;
	}

	/**
	 * SEL_GKV, SEL_PKV and SEL_SKT all give "SEL"; every other constant gives its own text, e.g.
	 * PKV gives "PKV".
	 */
	public String toFHIRIdentifier() {
		if (text == null) {
			return "";
		}

		if (text.equals(SEL_SKT.toString()) || text.equals(SEL_GKV.toString()) || text.equals(SEL_PKV.toString())) {
			// mapping down to the primary SEL
			return SEL.toString();
		}

		return toString();
	}

	@Override
	public String toString() {
		return text;
	}
}
