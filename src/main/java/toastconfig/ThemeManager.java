package toastconfig;

import com.didi.sdk.business.api.ForegroundActivityHolder;

/**
 * The themed toasts' settings (toast.CustomToast): the theme the app set, none until then, and the
 * page in the foreground, over which a toast shows in its own window.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private ToastTheme theme;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public ToastTheme getTheme() {
        return theme;
    }

    public void setTheme(ToastTheme theme) {
        this.theme = theme;
    }

    public ForegroundActivityHolder getActivityHolder() {
        return ForegroundActivityHolder.getInstance();
    }
}
