package app.io;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;

import java.util.Locale;

/** Which environment and market the app's web pages are taken from. */
public class FusionUrlUtil {

    /** Any environment of the settings but "release" is a debug one. */
    public static boolean isDebugEnv(Context context) {
        return !"release".equals(HostResolver.getInstance().currentEnv());
    }

    /** The local environment (the settings' default). */
    public static boolean isLocalDebug(Context context) {
        return "local".equals(HostResolver.getInstance().currentEnv());
    }

    /** Whether the device is set to the home market's region. */
    public static boolean isDomestic(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Locale.CHINA.getCountry().equals(locale.getCountry());
    }
}
