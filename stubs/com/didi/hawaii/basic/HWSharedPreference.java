/*
 * Stands in for the map SDK's preferences (com.didi.hawaii.basic.HWSharedPreference): the SDK's
 * one SharedPreferences file, in the application's context.
 */
package com.didi.hawaii.basic;

import android.content.Context;
import android.content.SharedPreferences;

public final class HWSharedPreference {
    public static final String NAME = "hawaii_sp";

    private HWSharedPreference() {
    }

    public static SharedPreferences getSharePreference() {
        Context context = HWContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
