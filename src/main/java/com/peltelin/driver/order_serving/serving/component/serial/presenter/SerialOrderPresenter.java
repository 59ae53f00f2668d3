package com.peltelin.driver.order_serving.serving.component.serial.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderAction;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;

/**
 * The serial-order card on the serving page: a serial order (a next order offered while this one
 * is served) arrives as the broadcast {@link BroadOrderAction#ACTION_SERIAL_VIEW_SHOW} with the
 * order under {@link BroadOrderAction#PARAM_SERIAL_BROAD_ORDER}; the card shows it (or updates the
 * card already shown) and the serving page's card stack makes room through the visible
 * controller. Once the order was taken ({@link BroadOrderAction#ACTION_SERIAL_RECEIVED_VIEW_SHOW})
 * the card goes away.
 */
public class SerialOrderPresenter extends IPresenter<SerialOrderView> {

    public static final String TAG = "SerialOrderPresenter";

    public final SerialOrderComponent.VisibleController visibleController;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (BroadOrderAction.ACTION_SERIAL_VIEW_SHOW.equals(intent.getAction())) {
                Object order = intent.getSerializableExtra(BroadOrderAction.PARAM_SERIAL_BROAD_ORDER);
                if (order instanceof BroadOrder) {
                    showSerialOrder((BroadOrder) order);
                }
            } else if (BroadOrderAction.ACTION_SERIAL_RECEIVED_VIEW_SHOW.equals(intent.getAction())) {
                hideSerialOrder();
            }
        }
    };

    public SerialOrderPresenter(Context context, SerialOrderComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (mView != null) {
            mView.onCreate();
        }
        BroadcastUtil.registerReceiver(receiver, BroadOrderAction.ACTION_SERIAL_VIEW_SHOW,
                BroadOrderAction.ACTION_SERIAL_RECEIVED_VIEW_SHOW);
    }

    public void showSerialOrder(BroadOrder order) {
        AppLogger.getLogger().info(TAG + " show serial order " + order.getOrderId());
        if (mView == null) {
            return;
        }
        if (visibleController.isVisible()) {
            mView.updateSerialOrder(order);
        } else {
            mView.showSerialOrder(order);
            visibleController.show();
        }
    }

    public void hideSerialOrder() {
        if (mView != null) {
            mView.hideSerialOrder();
        }
        visibleController.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(receiver);
        if (mView != null) {
            mView.dismissDialog();
            mView.onDestroy();
        }
    }
}
