/*
 * Keeps one process-wide application Context; getContext returns null until setContext has been
 * called.
 */
package app;

import android.content.Context;

public final class AppContext {
    public static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
