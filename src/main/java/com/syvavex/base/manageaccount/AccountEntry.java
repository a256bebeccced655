package com.syvavex.base.manageaccount;

/**
 * Natural order puts every "US" entry before all others. compareTo casts, so comparing with a
 * non-AccountEntry throws ClassCastException.
 */
public final class AccountEntry
    implements Comparable
{

    public final int compareTo(Object obj)
    {
        return compareWith((AccountEntry)obj);
    }

    public AccountEntry(String s, String s1)
    {
        name = s;
        countryCode = s1;
    }

    // US entries sort first, the rest by name
    private int compareWith(AccountEntry account)
    {
        int i;
        // Two US entries tie, and names are compared only when neither entry is US.
        if(countryCode.equals("US") && account.countryCode.equals("US"))
            i = 0;
        else
        if(countryCode.equals("US"))
            i = -1;
        else
        if(!account.countryCode.equals("US"))
            return name.compareToIgnoreCase(account.name);
        else
            i = 1;
        return i;
    }

    final String name;
    final String countryCode;
}
