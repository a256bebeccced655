/*
 * Holds the wallet, time and amount strings of one cashout as read from a server response map; any
 * missing key leaves its field null.
 */
package com.syvavex.base.manageaccount;

import java.util.Map;

final class CashoutDetails
{

    public CashoutDetails(Map map)
    {
        wallet = (String)map.get("wr");
        time = (String)map.get("tm");
        amount = (String)map.get("amt");
    }

    public final String amount;
    public final String time;
    public final String wallet;
}
