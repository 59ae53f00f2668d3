/*
 * Connects the bottom bar's view to its presenter. It creates a BottomBarPresenter and a
 * BottomBarView for the given scene. It then routes the view's slide-full callback to
 * presenter.notifySlideConfirmed, which passes it on to whatever IBottomBar listener the presenter
 * holds.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

public class BottomBarComponent extends BaseComponent<IBottomBarView, BottomBarPresenter> {

    @Override
    public BottomBarPresenter createPresenter(Context context, String scene) {
        return new BottomBarPresenter(context);
    }

    @Override
    public void bindPresenter(IBottomBarView view, final BottomBarPresenter presenter) {
        // If either side is null, no slide listener is installed, and completing the slide then
        // reaches nobody.
        if (view != null && presenter != null) {
            view.setSlideFullListener(view1 -> {
                presenter.notifySlideConfirmed();
            });
        }
    }

    @Override
    public IBottomBarView createView(Context context, ViewGroup parent, String scene) {
        return new BottomBarView(context, parent, scene);
    }

}
