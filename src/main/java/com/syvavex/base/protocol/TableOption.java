/*
 * Table rule flags, each a distinct single bit, so several combine in one int and are tested by
 * ANDing with mask.
 */
package com.syvavex.base.protocol;

public enum TableOption {

	NOTAKEB(1), LOSDEAL(2), SPIN(4), DBL1(8), DOM9(16), TOPMLD(32), FROZ(64), FROZ2(128), RED3(256), WILD(512), BANK(1024), MANUAL(2048), DISCARD(
			4096), SANDBAG(8192);
	int mask;

	TableOption(int mask) {
		this.mask = mask;
	}

}
