/*
 * Builds a screen by inflating a fixed layout and handing it, along with the presenter, to a
 * NormalViewController that then drives the screen. It also records a page-tracking event tagged
 * with the current order's id from OrderCache. The controller reference is shared state. Key
 * presses go to the controller while it exists. Destroying the view tears the controller down and
 * clears the field, so later key events fall back to the base class.
 */
package com.peltelin.driver.order_serving.serving;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.view.base.BaseFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.viewcontroller.IViewController;
import com.peltelin.driver.order_serving.serving.viewcontroller.NormalViewController;

import java.util.HashMap;
import java.util.Map;

public class GoPickFragment extends BaseFragment<GoPickPresenter> {

    public IViewController viewController;

    @Nullable
    @Override
    public View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null inflater yields no view and leaves viewController unset, so onKeyDown keeps using
        // the base handling.
        if (inflater == null) {
            return null;
        }
        // Inflating with a null root applies no parent layout params and returns the layout's own
        // root view.
        final View contentView = inflater.inflate(R.layout.hh_main_gopick_fragment_layout, null);
        viewController = createViewController();

        // The controller needs the inflated view and the BaseFragment's presenter before the view
        // is returned.
        viewController.onCreate(contentView, presenter);

        // With no current order the map stays empty, and the page is still tracked, just without
        // an order_id.
        NOrderInfo nOrderInfo = OrderCache.getInstance().getCurrentOrder();
        Map<String, Object> orderIdParams = new HashMap<>();
        if (nOrderInfo != null) {
            orderIdParams.put("order_id", nOrderInfo.getOrderId());
        }
        EventTracker.getInstance().trackPage(this, orderIdParams);
        return contentView;
    }

    @Override
    public void onDestroyViewImpl() {
        super.onDestroyViewImpl();
        // Nulling the field after onDestroy stops a second teardown. It also routes any later key
        // events to super.onKeyDown.
        if (viewController != null) {
            viewController.onDestroy();
            viewController = null;
        }
    }

    /**
     * Being final, subclasses cannot swap in another controller type.
     */
    public final IViewController createViewController() {
        return new NormalViewController(getContext(), getChildFragmentManager());
    }

    @Override
    public GoPickPresenter createPresenter() {
        return new GoPickPresenter(getActivity(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewController != null) {
            return viewController.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
