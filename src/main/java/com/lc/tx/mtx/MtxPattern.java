/*
 * Delivery patterns for an Mtx call, each carrying a lowercase code, so TOPIC has the code
 * "topic".
 */
package com.lc.tx.mtx;

public enum MtxPattern {

	P2P("p2p"),

	TOPIC("topic");

	private final String code;

	MtxPattern(final String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
