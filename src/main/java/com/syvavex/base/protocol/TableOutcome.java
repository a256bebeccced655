/*
 * Table end results with codes 7 to 11, the same values as the matching TableJoinState constants.
 */
package com.syvavex.base.protocol;

public enum TableOutcome {

	BAR(7), ABORT_R(8), WIN_R(9), ABORT_PM(10), WIN_PM(11);
	public final int code;

	TableOutcome(int code) {
		this.code = code;
	}

}
