/*
 * Maps the type codes used in statement rows to enum constants, with UNKNOWN as the fallback for
 * null, empty or unrecognised codes.
 */
package com.syvavex.base.manageaccount;

import android.text.TextUtils;

public enum AccountEntryType {

    UNKNOWN(""),
    MATCH("match"),
    VIRTUAL_GOODS("vgood"),
    ARCADE_TOURNEY("mini-tourney");

    private AccountEntryType(String s) {
        code = s;
    }

    /**
     * Codes match ignoring case, so "VGOOD" gives VIRTUAL_GOODS; a non-empty code that matches no
     * constant gives UNKNOWN.
     */
    public static AccountEntryType fromCode(String s) {
        if(!TextUtils.isEmpty(s)) {
            for(int i = 0; i < values().length; i++)
                if(AccountEntryType.values()[i].code.equalsIgnoreCase(s))
                    return AccountEntryType.values()[i];

            return UNKNOWN;
        } else {
            
            return UNKNOWN;
        }
    }

    private String code;
}
