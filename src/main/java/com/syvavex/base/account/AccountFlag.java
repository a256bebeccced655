/*
 * Bit values that Account.updateStatus tests against the server's numeric status field with a
 * bitwise AND.
 */
package com.syvavex.base.account;

public enum AccountFlag {
    MUTE(1),
    ADM(2),
    TESTER(4),
    BADGUY(8),
    TD(16),
    RESERVED2(32),
    VIP(64),
    MONEY(128),
    PROMO(1024),
    LIMIT(8192),
    LIMIT10(16384),
    LIMIT25(32768),
    LIMIT50(49152) /* LIMIT25 | LIMIT10 */,
    CHEATER(65536), 
    KID(524288),
    CLUB(8192);
    
    public final int flagValue;
    
    AccountFlag(int flag) {
        this.flagValue = flag;
    }
}
