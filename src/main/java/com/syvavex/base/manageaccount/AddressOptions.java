package com.syvavex.base.manageaccount;

import android.content.res.Resources;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.StringArrayIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Country and state choices of the address forms. The countries are the parallel country and code
 * arrays (STRING_C and STRING_B), the US first and the rest by name (CountryEntry's order). The
 * labels are what the pickers show; the server takes the code.
 */
public final class AddressOptions {

    private static final String STATES[] = {
        "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware",
        "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa",
        "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota",
        "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
        "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon",
        "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
        "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming"
    };

    private static List<CountryEntry> countries;

    private AddressOptions() {}

    private static List<CountryEntry> getCountries() {
        if (countries == null) {
            Resources resources = BaseApplication.getInstance().getResources();
            String names[] = resources.getStringArray(StringArrayIds.STRING_C);
            String codes[] = resources.getStringArray(StringArrayIds.STRING_B);
            List<CountryEntry> list = new ArrayList<CountryEntry>();
            for (int i = 0; i < names.length; i++)
                list.add(new CountryEntry(names[i], codes[i]));
            Collections.sort(list);
            countries = list;
        }
        return countries;
    }

    public static List<String> getCountryOptions() {
        List<String> result = new ArrayList<String>();
        for (CountryEntry entry : getCountries())
            result.add(entry.name);
        return result;
    }

    /**
     * The code of the country shown as countryLabel, or null for a label that is not in the list.
     */
    public static String getCountryCode(String countryLabel) {
        for (CountryEntry entry : getCountries())
            if (entry.name.equals(countryLabel))
                return entry.countryCode;
        return null;
    }

    public static List<String> getStateOptions() {
        return new ArrayList<String>(Arrays.asList(STATES));
    }
}
