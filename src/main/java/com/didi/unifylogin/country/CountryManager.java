package com.didi.unifylogin.country;

/**
 * The country whose numbers the driver signs in with; one country (China, +86) here.
 */
public class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    public String countryId = "86";
    public String countryCallingCode = "+86";

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }
}
