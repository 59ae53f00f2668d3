package heatmap;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/**
 * Opens the heat map (where orders are in demand). The module's own screens are not part of the app, so this opens its web page on the app's
 * web host.
 */
public final class HeatMapNavigator {

    private static final HeatMapNavigator INSTANCE = new HeatMapNavigator();

    public static HeatMapNavigator getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean openHeatMap(Context context) {
        return PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/heatmap");
    }
}
