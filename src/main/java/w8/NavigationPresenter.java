/*
 * Runs the navigation wait screen. It builds a WaitWidget from the host's views and options,
 * attaches the widget to the host, and routes the widget's button and margin events to the
 * ButtonCallback set through setViewCallback. Context, map view and passenger list are read from
 * the host on every call. stop detaches the widget and releases it.
 */
package w8;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import java.util.List;

import drawline.BaseDrawLinePresenter;
import drawline.DrawLineContract;
import w8.NavigationContract.ButtonCallback;

public class NavigationPresenter extends BaseDrawLinePresenter<ButtonCallback> implements NavigationContract.NavigationView {
    public com.didi.nav.sdk.NavHost.HostProvider navView;
    public WaitWidget waitWidget;

    public NavigationPresenter(com.didi.nav.sdk.NavHost.HostProvider view) {
        super(view);
        this.navView = view;

        waitWidget = new WaitWidget(view.getMapContext());
        WidgetViewOptions widgetOptions = view.getWidgetViewOptions();
        // Only the report-button visibility is copied from the host options; without options, the
        // widget keeps its own defaults.
        if (widgetOptions != null) {
            WaitWidget.WidgetViewOp options = new WaitWidget.WidgetViewOp();
            options.reportBtnVisible = widgetOptions.reportBtnVisible;
            waitWidget.setWidgetViewOp(options);
        }
        // Every widget callback checks getView, so events are dropped if they arrive before a
        // ButtonCallback is set or while the stored callback is another view type.
        waitWidget.setOnReportClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getView() != null) {
                    getView().onSecondaryButtonClick();
                }
            }
        });
        waitWidget.setOnZoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getView() != null) {
                    getView().onPrimaryButtonClick();
                }
            }
        });
        waitWidget.setWaitMarginChangeListener(new WaitWidget.WaitMarginChangeListener() {
            @Override
            public void onTopMarginChanged(int margin) {
                if (getView() != null) {
                    getView().onTopMarginChanged(margin);
                }
            }

            @Override
            public void onBottomMarginChanged(int margin) {
                if (getView() != null) {
                    getView().onBottomMarginChanged(margin);
                }
            }
        });
        waitWidget.setButtonVisible(true, 0);
        waitWidget.updateZoomButton(true, 2);
        waitWidget.setBottomView(view.getBottomView());
        waitWidget.setPassengerInfoView(view.getPassengerInfoView());
        waitWidget.setTitleView(view.getTitleView());
        // A missing message view is skipped here; showMsgView fetches the host's message view
        // again at the moment it is called.
        if (view.getMsgView() != null) {
            waitWidget.setMsgView(view.getMsgView());
        }
        view.addWaitWidget(waitWidget);
    }

    @Override
    public void setViewCallback(DrawLineContract.View viewCallback) {
        super.setViewCallback(viewCallback);
    }

    /**
     * Returns null unless the stored callback is a ButtonCallback; the instanceof test also covers
     * null.
     */
    @Override
    public ButtonCallback getView() {
        return viewCallback != null && viewCallback instanceof ButtonCallback ? (ButtonCallback) viewCallback : null;
    }


    @Override
    public Context getContext() {
        return navView.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return navView.getMapView();
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return navView.getPassengerInfoList();
    }

    @Override
    public void setWaitVisible(boolean waitVisible) {
        // The flag goes to the zoom-button update, not to the widget's own visibility.
        waitWidget.updateZoomButton(waitVisible, -1);
    }

    @Override
    public void showMsgView() {
        waitWidget.showMsgView(navView.getMsgView());
    }

    @Override
    public void hideWaitWidget() {
        // Only the message view is hidden; the widget stays attached to the host until stop.
        waitWidget.hideMsgView();
    }

    @Override
    public void stop() {
        // Removes the widget from the host before releasing it.
        this.navView.removeWaitWidget();
        this.waitWidget.release();
    }
}
