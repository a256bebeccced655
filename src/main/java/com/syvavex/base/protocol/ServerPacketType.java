/*
 * PacketReader switches on these constants to choose a handler for each incoming packet.
 */
package com.syvavex.base.protocol;

/*
 * Packet types received from the server, keyed by their wire code.
 */
public enum ServerPacketType {

	YOU_ARE(127), ERROR(1), JOIN(2), LEAVE(3), TABLE_OPT(4), TABLE_PLAYER(5), MESSAGE(6), GAME(7), MOVE(8), STAT(9), LAG(10), TABLE_LEAVE(11), WIN(15), FINGER(21), PROTOCOL_VERSION(22), INVITE(23), GAME_PROGRESS(
			24), TABLE_OWN(25), PLAYER_SWAP(26), ALIVE(27), COMMAND(28), DEAL(29), SCORE(30), MONEY(31), TIME(32);

	/**
	 * Linear scan over values(); codes with no constant, such as 12 to 14 or 16 to 20, return
	 * null, so the reader must check before dispatching.
	 */
	public final static ServerPacketType fromCode(final int code) {
		for (ServerPacketType type : ServerPacketType.values()) {
			if (type.code == code) {
				return type;
			}
		}
		return null;
	}

	public final int code;

	ServerPacketType(int code) {
		this.code = code;
	}

}
