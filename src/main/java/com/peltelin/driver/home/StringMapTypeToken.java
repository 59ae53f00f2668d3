/*
 * A Gson type token for Map<String, String>, which MainActivity uses to parse the sign_config JSON
 * into a map.
 */
package com.peltelin.driver.home;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public final MainActivity mainActivity;

    public StringMapTypeToken(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
