package w80;

import android.app.Application;
import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

public final class AppContext {

    /**
     * Reads the flag from the application context rather than BuildInfo.DEBUG.
     */
    public static boolean isDebuggable() {
        return HHDriverApplication.getInstance().isDebuggable();
    }

    /** True while one of the app's activities is started. */
    public static boolean isForeground() {
        return HHDriverApplication.getInstance().isRunningInForeground();
    }

    public static Application getApplication() {
        return HHDriverApplication.getInstance();
    }

    /** The application context (the app's Application), as most callers read it. */
    public static Context getContext() {
        return getApplication();
    }
}
