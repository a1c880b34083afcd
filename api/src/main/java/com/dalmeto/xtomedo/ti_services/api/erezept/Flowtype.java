/*
 * Lists the two flow types, each with a numeric code string that toString returns in place of the
 * constant name.
 */
package com.dalmeto.xtomedo.ti_services.api.erezept;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

@Getter
public enum Flowtype {

	GKV("160"),
	PRIVAT("200");

	private final String kennzahl;

	private final static List<Flowtype> activeFlowtypes = Arrays.asList(GKV, PRIVAT);

	private Flowtype(final String kennzahl) {
		this.kennzahl = kennzahl;
	}

	@Override
	public String toString() {
		return kennzahl;
	}

	public static List<Flowtype> getFlowtypes() {
		return activeFlowtypes;
	}
}
