/*
 * Order widget for a contract type chosen by the caller, with its presenter typed as TripViewApi.
 * It reports zero for top offset, bottom offset and height, and sends visibility changes to the
 * inherited orderView.
 */
package x9;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.xorder.XBaseOrderWidget;

import ordertype.OrderTypeContract;

public class OrderWidgetByType extends XBaseOrderWidget<OrderTypeContract.TripViewApi> implements OrderTypeContract.View {

    public OrderWidgetByType(NavContract.MainView mainView, int contractType) {
        super(mainView, contractType);
    }

    @Override
    public void setWidgetVisible(boolean visible) {
        orderView.setVisible(visible);
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public OrderTypeContract.TripViewApi getPresenter() {
        // Narrows the inherited presenter; the cast fails with ClassCastException if a presenter
        // of another type was set.
        return (OrderTypeContract.TripViewApi) presenter;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
