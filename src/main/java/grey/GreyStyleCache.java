/*
 * Stores one boolean in a private SharedPreferences file; isGrey reads it and setGrey writes it,
 * both through the prefs helper.
 */
package grey;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last grey-style switch that the server gave, across starts. */
public class GreyStyleCache {

    private static final String PREFS = "hh_grey_style";
    private static final String KEY_GREY = "grey";

    /**
     * Before any setGrey, the key is missing and this reads as false.
     */
    public boolean isGrey(Context context) {
        return prefs(context).getBoolean(KEY_GREY, false);
    }

    public void setGrey(Context context, boolean grey) {
        prefs(context).edit().putBoolean(KEY_GREY, grey).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
