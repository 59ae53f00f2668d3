package voiceassist;

/*
 * Stands in for the speech assistant SDK's scene names (voiceassist.SettingLogger): the wake scene
 * a page wakes the assistant in is named after the page; "default" when a page has none.
 */
public final class SettingLogger {
    private static final SettingLogger INSTANCE = new SettingLogger();

    private SettingLogger() {
    }

    public static SettingLogger getInstance() {
        return INSTANCE;
    }

    public String getPageName(String pageName) {
        return pageName;
    }

    public String getDefault() {
        return "default";
    }
}
