/*
 * Holds one table's settings decoded from a binary packet, as final public fields plus a private
 * option bit set. Shorts are sign-extended into ints, and flags is one 32-bit int tested against
 * TableOption masks.
 */
package com.syvavex.base.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public final class TableSettings implements Serializable {

	private static final long serialVersionUID = 1L;
	public final int rows;
	public final int columns;
	public final int seats;
	public final boolean allowRebuy;
	public final int startChips;
	public final int blindLevel;
	public final int timeLimit;
	public final int minBet;
	public final int maxBet;
	public final boolean allowSpectators;
	public final boolean allowChat;
	private final int flags;

	private boolean hasOption(TableOption option) {
		// For flags 12, SPIN (4) and DBL1 (8) test true and NOTAKEB (1) false; masks are positive,
		// so the AND is never negative.
		return (flags & option.mask) > 0;
	}

	private TableSettings(TableSettings settings) {
		this.rows = settings.rows;
		this.columns = settings.columns;
		this.seats = settings.seats;
		this.allowRebuy = settings.allowRebuy;
		this.startChips = settings.startChips;
		this.blindLevel = settings.blindLevel;
		this.timeLimit = settings.timeLimit;
		this.minBet = settings.minBet;
		this.maxBet = settings.maxBet;
		this.allowSpectators = settings.allowSpectators;
		this.allowChat = settings.allowChat;
		this.flags = settings.flags;
	}

	/**
	 * Reads in a fixed wire order that differs from field declaration order: 8 shorts, 3 booleans
	 * and one int, 23 bytes; reordering lines misreads every later field, and a short stream
	 * throws EOFException.
	 */
	public TableSettings(DataInputStream stream) throws IOException {
		this.rows = stream.readShort();
		this.columns = stream.readShort();
		this.allowRebuy = stream.readBoolean();
		this.startChips = stream.readShort();
		this.blindLevel = stream.readShort();
		this.timeLimit = stream.readShort();
		this.allowSpectators = stream.readBoolean();
		this.seats = stream.readShort();
		this.allowChat = stream.readBoolean();
		this.minBet = stream.readShort();
		this.maxBet = stream.readShort();
		this.flags = stream.readInt();
	}
}
