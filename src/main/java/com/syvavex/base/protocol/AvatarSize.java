/*
 * Three avatar sizes, each tagged with an integer; fromIndex scans values() for a matching index
 * and returns null when none matches.
 */
package com.syvavex.base.protocol;

public enum AvatarSize {
	SMALL(0), MEDIUM(1), BIG(2);

	private AvatarSize(int index) {
		this.index = index;
	}

	private static AvatarSize fromIndex(int index) {
		for (int i = 0; i < AvatarSize.values().length; ++i) {
			final AvatarSize size = AvatarSize.values()[i];
			if (size.index == index) {
				return size;
			}
		}
		return null;
	}
	private int index;

}
