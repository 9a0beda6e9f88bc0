/*
 * Builds the countries a user may pick, once, at construction. It starts from the given codes, or
 * from every ISO country code when none are given, and drops the restricted codes. Each country is
 * named in the device's current language. Positions in getCountyNameList match
 * returnCountryItemByPosition, so a chosen index maps back to its code.
 */
package com.renbevia.velderioModule.contries;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The available countries (all when none are given) but the restricted ones.
 */
public class CountryManager {
    private final List<CountryItem> countryItems = new ArrayList<>();

    public CountryManager(Context context, List<String> availableCountryList, List<String> restrictedCountryList) {
        Locale language = context.getResources().getConfiguration().locale;
        // A null available list means every two-letter ISO 3166 code from Locale.getISOCountries.
        for (String code : availableCountryList != null ? availableCountryList : Arrays.asList(Locale.getISOCountries())) {
            // Codes compare exactly, case included, and a null restricted list removes nothing.
            // For example, available ["DE", "FR"] with restricted ["FR"] leaves only DE.
            if (restrictedCountryList == null || !restrictedCountryList.contains(code)) {
                // A Locale with an empty language and this code gives the country's name in the
                // device language; "DE" gives "Germany" in English.
                countryItems.add(new CountryItem(new Locale("", code).getDisplayCountry(language), code));
            }
        }
    }

    public List<String> getCountyNameList() {
        List<String> names = new ArrayList<>();
        for (CountryItem item : countryItems) {
            names.add(item.countyName);
        }
        return names;
    }

    public CountryItem returnCountryItemByPosition(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return countryItems.get(position);
    }

    public static class CountryItem {
        private final String countyName;
        private final String countyCode;

        CountryItem(String countyName, String countyCode) {
            this.countyName = countyName;
            this.countyCode = countyCode;
        }

        public String getCountyCode() {
            return countyCode;
        }
    }
}
