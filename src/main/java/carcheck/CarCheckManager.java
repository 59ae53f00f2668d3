package carcheck;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/**
 * Opens the car check (photos of the car before going out) for a scene. The module's own screens
 * are not part of the app, so this opens its web page on the app's web host.
 */
public final class CarCheckManager {

    private static final CarCheckManager INSTANCE = new CarCheckManager();

    public static CarCheckManager getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean checkScene(Context context, int scene) {
        return PageRouter.getInstance().openWebPage(context,
                HostResolver.getInstance().getDefaultUrl() + "/caroutcheck?scene=" + scene);
    }
}
