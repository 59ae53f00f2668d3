package router;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityNavigatorService;
import com.didi.sdk.business.api.AppLogger;

import registry.ComponentRegistry;

/**
 * Opens an order that another page handles instead of the serving page (ServingOrderInfo
 * .isRoutedOrder): the order's page of its travel, the trip detail, through the app's page
 * navigator.
 */
public final class OrderRouter {

    private static final OrderRouter INSTANCE = new OrderRouter();

    private OrderRouter() {
    }

    public static OrderRouter getInstance() {
        return INSTANCE;
    }

    public void route(Activity activity, String travelId, String oid) {
        ActivityNavigatorService navigator = ComponentRegistry.load(ActivityNavigatorService.class).get();
        if (activity == null || navigator == null) {
            AppLogger.getLogger().info("OrderRouter route: no page to open order " + oid);
            return;
        }
        navigator.openTravelDetail(activity, oid, travelId);
    }
}
