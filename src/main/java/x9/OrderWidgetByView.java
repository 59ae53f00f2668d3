/*
 * Order widget for a contract type chosen by the caller, with an OrderViewContract presenter. It
 * reports zero for all offsets and its height, sends visibility changes to the inherited orderView
 * and returns the main view it was built with.
 */
package x9;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.xorder.XBaseOrderWidget;

import orderview.OrderViewContract;

public class OrderWidgetByView extends XBaseOrderWidget<OrderViewContract.Presenter> implements OrderViewContract.View {

    public OrderWidgetByView(NavContract.MainView mainView, int contractType) {
        super(mainView, contractType);
    }

    @Override
    public OrderViewContract.Presenter getPresenter() {
        // Narrows the inherited presenter; the cast fails with ClassCastException if a presenter
        // of another type was set.
        return (OrderViewContract.Presenter) presenter;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public void setWidgetVisible(boolean visible) {
        orderView.setVisible(visible);
    }

    @Override
    public NavContract.MainView getMainView() {
        return mainView;
    }
}
