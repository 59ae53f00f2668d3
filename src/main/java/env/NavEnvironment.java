package env;

import android.content.Context;

/** The navigation's environment: the application context it runs in, set once a message switch is built. */
public final class NavEnvironment {
    public static Context context;

    private NavEnvironment() {
    }

    public static void init(Context context) {
        NavEnvironment.context = context.getApplicationContext();
    }
}
