package n8;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Debug switches of the navigation pages.
 */
public final class SwitchConfig {
    private SwitchConfig() {
    }

    /** Whether spoken texts are also shown as toasts (toggle "map_nav_tts_toast"). */
    public static boolean isTtsToastShown() {
        return Apollo.allow("map_nav_tts_toast");
    }
}
