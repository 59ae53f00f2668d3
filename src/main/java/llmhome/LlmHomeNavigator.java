package llmhome;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/**
 * Opens the assistant's home page (driver/llmhome links). The module's own screens are not part of the app, so this opens its web page on the app's
 * web host.
 */
public final class LlmHomeNavigator {

    private static final LlmHomeNavigator INSTANCE = new LlmHomeNavigator();

    public static LlmHomeNavigator getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean openHome(Context context) {
        return PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/llmhome");
    }
}
