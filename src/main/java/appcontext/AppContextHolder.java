package appcontext;

import android.content.Context;

/** The app's context for the face SDK's modules, kept from their first init (the application's context). */
public final class AppContextHolder {

    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void initialize(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
