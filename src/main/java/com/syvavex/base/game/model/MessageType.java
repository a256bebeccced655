/*
 * Maps game message kinds to fixed integer wire codes. The codes are not contiguous, so lookup
 * uses the stored code rather than the ordinal.
 */
package com.syvavex.base.game.model;

public enum MessageType 
{
	START(0),
	END(1),
	OFFER_DRAW(2),
	DRAW(4),
	RESIGN(5),
	START_PRESSED(7),
	ABORT(9),
	RESTART(11),
	REFUSED(12),
	BREAK(13),
	CHECK_TIME(14),
	SKIP(50),
	KNOCK(16),
	CONTINUE(17),
	REPEAT(18),
	GEN(200);
	
	private final int mCode;
	
	MessageType(int code)
	{
		this.mCode = code;
	}
    
	public final int getCode()
	{
		return mCode;
	}
	
    /**
     * Scans every value in turn; a code with no match returns null.
     */
    public static final MessageType fromCode(int code)
    {
    	for(MessageType val:MessageType.values())
    	{
    		if(val.getCode()==code) return val;
    	}
    	return null;
    }
}
