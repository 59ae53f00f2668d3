/*
 * Stands in for the voice assistant SDK's wake-word settings (voiceassist.SettingLogger): the wake
 * scene name of a page and the default one; the stand-in keeps those it is given, the default "default".
 */
package voiceassist;

import java.util.HashMap;
import java.util.Map;

public final class SettingLogger {
    private static final SettingLogger INSTANCE = new SettingLogger();

    public final Map<String, String> pageNames = new HashMap<>();
    public String defaultName = "default";

    public static SettingLogger getInstance() {
        return INSTANCE;
    }

    public String getPageName(String page) {
        return pageNames.get(page);
    }

    public String getDefault() {
        return defaultName;
    }
}
