/*
 * Base presenter for order widgets. It keeps the main view passed in at construction and the
 * widget view set later, and it answers context and map view requests by asking the main view.
 * Subclasses build the widget in createWidget.
 */
package x9;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavContract;

import orderwidget.WidgetContract;

public abstract class BaseOrderWidget<T> implements WidgetContract.Presenter<WidgetContract.View> {
    public NavContract.MainView mainView;
    public WidgetContract.View view;

    public BaseOrderWidget(NavContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void setView(WidgetContract.View view) {
        this.view = view;
    }

    public abstract T createWidget();

    @Override
    public Context getContext() {
        return mainView.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return mainView.getMapView();
    }
}
