package com.syvavex.base.manageaccount;

/**
 * Natural order puts every "US" entry before all others. compareTo casts, so comparing with a
 * non-CountryEntry throws ClassCastException.
 */
public final class CountryEntry
    implements Comparable
{

    public final int compareTo(Object obj)
    {
        return compareWith((CountryEntry)obj);
    }

    public CountryEntry(String name, String countryCode)
    {
        this.name = name;
        this.countryCode = countryCode;
    }

    // US entries sort first, the rest by name
    private int compareWith(CountryEntry other)
    {
        int i;
        // Two US entries tie, and names are compared only when neither entry is US.
        if(countryCode.equals("US") && other.countryCode.equals("US"))
            i = 0;
        else
        if(countryCode.equals("US"))
            i = -1;
        else
        if(!other.countryCode.equals("US"))
            return name.compareToIgnoreCase(other.name);
        else
            i = 1;
        return i;
    }

    final String name;
    final String countryCode;
}
