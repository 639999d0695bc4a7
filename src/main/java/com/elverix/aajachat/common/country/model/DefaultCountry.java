package com.elverix.aajachat.common.country.model;

import com.elverix.aajachat.R;

/**
 * India, the country the login page starts with: ten digits, the first one 6 to 9.
 */
public class DefaultCountry extends CountryInfo {

    public DefaultCountry() {
        super("India", "+91", R.drawable.india, "[6-9]\\d{9}");
    }
}
