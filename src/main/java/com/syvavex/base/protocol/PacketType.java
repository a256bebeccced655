/*
 * Client-to-server packet types with their wire codes, the outgoing counterpart of
 * ServerPacketType.
 */
package com.syvavex.base.protocol;

public enum PacketType {
	
	LOGIN(127),
	
	MESSAGE(1),
	TABLE_LEAVE(2),
	TABLE_SERVE(3),
	PLAY(4),
	QUIT(5),
	PING(6),
	LAG(7),
	FINGER(9),
	SERVICE(10),
	INVITE(12),
	MOVE(13),
	ALIVE(14),
	TABLE_OP(15),
	GM_COMMAND(16)
;
	
	/**
	 * Linear scan over values(); unlisted codes such as 8 or 11 return null, so callers must
	 * check.
	 */
	public final static PacketType fromCode(final int code) {
        for (PacketType type : PacketType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
	
	public final int code;

	PacketType(int code) {
		this.code = code;
	}
	
}
