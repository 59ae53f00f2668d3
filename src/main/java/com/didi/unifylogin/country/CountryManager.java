package com.didi.unifylogin.country;

/**
 * The country whose numbers the driver signs in with; one country (China, +86) here.
 */
public class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    public String countryId = "86";
    public String countryCallingCode = "+86";

    /** The country that numbers are entered for. */
    public static class Country {
        public int country_id;
        public String calling_code;

        public Country(int countryId, String callingCode) {
            this.country_id = countryId;
            this.calling_code = callingCode;
        }
    }

    public Country selectedCountry = new Country(156, "+86");

    public Country getSelectedCountry() {
        return selectedCountry;
    }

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
