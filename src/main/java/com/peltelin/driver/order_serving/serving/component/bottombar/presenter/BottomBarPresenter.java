/*
 * Keeps the order-serving bottom bar current from two sources: fee updates from ChargeService and
 * local "action_order_status_changed" broadcasts. onCreate registers both, creates the
 * OrderStatusTask for the view and draws once; onDestroy unregisters both and drops the listener
 * and task. A status change rebuilds the slide label from the serving order's status, and a fee
 * update formats the total fee into the cost area. Both paths end in updateView, which stores
 * currentOrder and refreshes the task. A completed slide is forwarded to the IBottomBar set
 * through setBottomBarListener.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.charge.ChargeService;
import com.peltelin.driver.order_serving.charge.IChargeUpdateListener;
import com.peltelin.driver.order_serving.charge.NOrderRealTimeFee;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.NumberValueUtils;

import w80.AppContext;

import task.OrderStatusTask;

public class BottomBarPresenter extends IPresenter<IBottomBarView> implements ServingConstant {

    public static final String TAG = "BottomBarPresenter -> ";

    public IBottomBar bottomBarListener;

    public NOrderInfo currentOrder;

    /**
     * Exists only between onCreate and onDestroy, which is why every use checks for null.
     */
    public OrderStatusTask orderStatusTask;

    public BottomBarPresenter(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        ChargeService.getInstance().removeListener(chargeUpdateListener);
        LocalBroadcastManager.getInstance(AppContext.getContext())
                .unregisterReceiver(statusReceiver);

        bottomBarListener = null;
        orderStatusTask = null;
    }

    public final void refreshView() {
        NOrderInfo orderRes;
        // If the serving order cannot be fetched, the bar is left exactly as it was.
        try {
            orderRes = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BottomBarModel model = new BottomBarModel();
        model.mIsSlide = true;

        BottomBarModel slideModel = buildSlideModel(model, orderRes);
        // A status without a slide label keeps the previous text and clickable state, and skips
        // the task refresh in updateView.
        if (slideModel == null) {
            return;
        }

        // false leaves the cost area untouched; only the clickable state and slide text change
        // here.
        updateView(orderRes, slideModel, false);

    }

    /**
     * Fills mSlideText on the given model in place and returns that model: status 1 goes to
     * passenger pickup, 2 to confirming the start, 4 to collecting payment, and any other status
     * returns null.
     */
    public final BottomBarModel buildSlideModel(BottomBarModel model, NOrderInfo orderRes) {
        switch (orderRes.getServingStatus()) {
            case 1:
                model.mSlideText = StringUtil.getString(mContext, R.string.hh_main_go_pick_get_psnger_txt);
                break;
            case 2:
                model.mSlideText = StringUtil.getString(mContext, R.string.hh_main_order_ongoing_confirm_start_txt);
                break;
            case 4:
                model.mSlideText = StringUtil.getString(mContext, R.string.hh_main_order_ongoing_receivables);
                break;
            default:
                return null;
        }
        return model;
    }

    /**
     * 订单状态改变
     */
    private static void onOrderStatusChanged(BottomBarPresenter presenter) {
        presenter.refreshView();
    }

    /**
     * 费用变化
     */
    public final IChargeUpdateListener chargeUpdateListener = new IChargeUpdateListener() {
        @Override
        public void onFeeUpdated(NOrderRealTimeFee realtimeFee) {
            // A null fee is dropped before any lookup.
            if (realtimeFee == null) {
                return;
            }

            NOrderInfo orderRes;
            try {
                orderRes = OrderServingClient.getCurrentServingOrder();
                // A fee for another order is ignored; if the lookup throws, the update is dropped
                // too.
                if (!orderRes.mOrderId.equals(realtimeFee.mOrderId)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            BottomBarModel model = new BottomBarModel();
            // mSlideText stays null here, so updateView keeps the current slide label.
            model.mIsShowCost = true;
            model.mCostText = formatCost(HHDriverApplication.getInstance(), realtimeFee.mTotalFee);
            model.mIsSlide = true;
            model.mCostTitle = orderRes.priceTypeText;
            updateView(orderRes, model, true);
        }
    };

    /**
     * Clamps the fee to at least 0, rounds it to two digits, and pads it to two decimals before
     * putting it into the fee label resource: 12.5 gives "12.5" and then "12.50", and 0 gives
     * "0.0" and then "0.00".
     */
    public static String formatCost(final Context context, double fee) {
        if (fee <= 0) {
            fee = 0;
        }

        double money = roundFee(fee, 2);
        String feeStr = money + "";

        int index = feeStr.lastIndexOf(".");
        if (index < 0) {
            feeStr += ".00";
        } else {
            // A dot at length minus 2 means one decimal digit; "8.75" has its dot at index 1 of 4
            // and is left unpadded.
            if (index == feeStr.length() - 2) {
                feeStr += "0";
            }
        }
        feeStr = StringUtil.formatString(context, R.string.hh_main_real_fee_label, feeStr);
        return feeStr;
    }

    public static double roundFee(double fee, int digits) {
        return NumberValueUtils.toScale(fee, digits);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // 监听费用变化回调
        ChargeService.getInstance().addListener(chargeUpdateListener);

        // 监听行程状态变化
        registerStatusReceiver();

        // Created before the first refreshView so that its updateView call can refresh the task.
        orderStatusTask = new OrderStatusTask(mView);
        orderStatusTask.refresh();

        // 刷新界面
        refreshView();
    }

    /**
     * 注册订单状态变化广播
     */
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the case label in statusReceiver, or broadcasts get through the filter but
        // are ignored.
        filter.addAction("action_order_status_changed");

        LocalBroadcastManager.getInstance(AppContext.getContext())
                .registerReceiver(statusReceiver, filter);
    }

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_order_status_changed":
                    // This refresh runs for every status broadcast; refreshView refreshes the task
                    // again only when the status has a slide label.
                    if (orderStatusTask != null) {
                        orderStatusTask.refresh();
                    }
                    onOrderStatusChanged(BottomBarPresenter.this);
                    AppLogger.getLogger().d("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
                default:
                    break;
            }
        }
    };

    public final void updateView(final NOrderInfo orderRes, final BottomBarModel model, boolean isUpdateCost) {
        // currentOrder is stored before the null check, so it follows the latest order even when
        // there is nothing to draw.
        this.currentOrder = orderRes;
        if (model == null) {
            return;
        }

        if (isUpdateCost) {
            mView.setFeeTitle(model.mCostTitle);
            mView.setCostText(model.mCostText);
            mView.setCostVisibility(model.mIsShowCost);
        }

        // Both callers set mIsSlide to true, so the bar is made clickable on every update.
        mView.setClickable(model.mIsSlide);

        if (!StringUtil.isEmpty(model.mSlideText)) {
            mView.setSlideText(model.mSlideText);
        }

        if (orderStatusTask != null) {
            orderStatusTask.refresh();
        }

    }

    public void setBottomBarListener(IBottomBar presenterListener) {
        bottomBarListener = presenterListener;
    }

    public void notifySlideConfirmed() {
        if (bottomBarListener != null) {
            // No parameters are sent; listeners receive null for the Bundle.
            bottomBarListener.onSlideConfirmed(null);
        }
    }

}
