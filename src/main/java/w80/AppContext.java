package w80;

import android.app.Application;

import com.peltelin.driver.app.HHDriverApplication;

public final class AppContext {

    /**
     * Reads the flag from the application context rather than BuildInfo.DEBUG.
     */
    public static boolean isDebuggable() {
        return HHDriverApplication.getInstance().isDebuggable();
    }

    public static Application getApplication() {
        return HHDriverApplication.getInstance();
    }

    /** The app's context, under the name most callers read it by. */
    public static Application getContext() {
        return HHDriverApplication.getInstance();
    }
}
