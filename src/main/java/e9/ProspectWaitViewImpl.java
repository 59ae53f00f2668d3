/*
 * Builds the prospect wait widget from the host's map context and views, then adds it to the host.
 * Report clicks, zoom clicks and margin changes go to the presenter through getPresenter. The
 * presenter drives the widget back through the View2 methods, and stop removes the widget from the
 * host and releases it.
 */
package e9;

import android.content.Context;
import android.view.View;

import c9.BaseWaitView;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

public class ProspectWaitViewImpl extends BaseWaitView<ProspectWaitContract.ViewCallback> implements ProspectWaitContract.View2 {

    public com.didi.nav.sdk.NavContract.WaitHost host;
    public WaitWidget waitWidget;

    public ProspectWaitViewImpl(com.didi.nav.sdk.NavContract.WaitHost host) {
        super(host);
        this.host = host;
        this.waitWidget = new WaitWidget(host.getMapContext());
        WidgetViewOptions widgetViewOptions = host.getWidgetViewOptions();
        // Report-button visibility is copied only when the host supplies options. Otherwise the
        // widget's own setting stands.
        if (widgetViewOptions != null) {
            WaitWidget.WidgetViewOp widgetViewOp = new WaitWidget.WidgetViewOp();
            widgetViewOp.reportBtnVisible = widgetViewOptions.reportBtnVisible;
            waitWidget.setWidgetViewOp(widgetViewOp);
        }
        waitWidget.setOnReportClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped if no presenter is attached or it is not a prospect callback.
                ProspectWaitContract.ViewCallback presenter = getPresenter();
                if (presenter != null) {
                    presenter.onReportClick();
                }
            }
        });
        waitWidget.setOnZoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProspectWaitContract.ViewCallback presenter = getPresenter();
                if (presenter != null) {
                    presenter.onZoomClick();
                }
            }
        });
        waitWidget.setButtonVisible(true, 0);
        // The zoom button starts enabled. setZoomEnabled later toggles it with the same second
        // argument.
        waitWidget.updateZoomButton(true, 2);
        waitWidget.setBottomView(host.getBottomView());
        waitWidget.setPassengerInfoView(host.getPassengerInfoView());
        waitWidget.setTitleView(host.getTitleView());
        // A message view is attached only when the host provides one.
        if (host.getMsgView() != null) {
            waitWidget.setMsgView(host.getMsgView());
        }
        // Margin changes go to the presenter, which stores them and refits the map.
        waitWidget.setWaitMarginChangeListener(new WaitWidget.WaitMarginChangeListener() {
            @Override
            public void onTopMarginChanged(int margin) {
                if (getPresenter() != null) {
                    getPresenter().setTopMargin(margin);
                }
            }

            @Override
            public void onBottomMarginChanged(int margin) {
                if (getPresenter() != null) {
                    getPresenter().setBottomMargin(margin);
                }
            }
        });
        // Added to the host only after the widget is fully configured.
        host.addWaitWidget(waitWidget);
    }

    @Override
    public ProspectWaitContract.ViewCallback getPresenter() {
        // Returns null unless the inherited presenter implements the prospect callback, so callers
        // must null-check.
        c9.WaitContract.ViewCallback callback = presenter;
        if (callback != null && callback instanceof ProspectWaitContract.ViewCallback) {
            return (ProspectWaitContract.ViewCallback) callback;
        }
        return null;
    }

    @Override
    public Context getContext() {
        return host.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return host.getMapView();
    }

    @Override
    public void setZoomEnabled(boolean b) {
        waitWidget.updateZoomButton(b, 2);
    }

    @Override
    public void showMsgView() {
        // Fetches the message view from the host again on every show.
        waitWidget.showMsgView(host.getMsgView());
    }

    @Override
    public void hideMsgView() {
        waitWidget.hideMsgView();
    }

    @Override
    public void stop() {
        // The widget is detached from the host before its resources are released.
        host.removeWaitWidget();
        waitWidget.release();
    }
}
