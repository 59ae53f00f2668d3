/*
 * Bill screen for the end of a trip: it inflates its layout, looks up the fee, extra-fee, tag and
 * slider views, and fills them from the end-charge response given to showBill. Sliding the bottom
 * control to the end logs a tracking event and asks OrderBillPresenter to request payment. While
 * the view exists it listens for three broadcast actions and forwards each intent to the
 * presenter. The receiver is registered in bindListeners and unregistered in onDestroyViewImpl.
 * The slider wording depends on the active order in OrderCache.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.foundation.tools.AppUtils2;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.EndChargeModel;
import com.peltelin.driver.order_serving.orderbill.presenter.OrderBillPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.NumberValueUtils;
import com.peltelin.driver.util.StatusBarHelper;
import com.peltelin.driver.util.TrackEventUtil;
import com.peltelin.driver.util.StringUtil;

import dh.ServingManager;

import java.util.ArrayList;

import sliderstyle.SliderHelper;
import slidelistener.SlideListener;
import bv.Tag;

public class OrderBillFragment extends BaseOrderBillFragment<OrderBillPresenter> {

    public final String TAG = "OrderBillFragment";
    public View rootView;
    public ViewGroup bottomView;
    public SliderBottom sliderBottom;
    public TextView subTitleView;
    public TextView extraFeeTitleView;
    //是否已显示总费用
    public boolean hasTotalFee;
    //总费用的View
    public View feeView;
    public TextView feeAmountView;
    //额外费用 view
    public View extraFeeView;
    public CustomTagFlowLayout tagFlowLayout;

    public static OrderBillFragment newInstance() {
        return new OrderBillFragment();
    }


    @Nullable
    @Override
    public View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局
        rootView = inflater.inflate(R.layout.hh_main_order_fragment_bill, container, false);

        // 获取控件
        initView(rootView);

        // 绑定监听器
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyViewImpl() {
        // Undoes the registration made in bindListeners before the base teardown, so intents stop
        // reaching the presenter once the view is gone.
        unregisterBroadcastReceiver();
        super.onDestroyViewImpl();
    }

    @Override
    public void bindListeners() {
        // The base wires back and customer-service clicks first; the receiver is registered here,
        // so each view creation pairs with the unregister in onDestroyViewImpl.
        super.bindListeners();
        registerBroadcastReceiver();
        // 底部滑动结束行程
        sliderBottom.setViewListener(new SlideListener() {
            @Override
            public void onSlideDone() {
                // 埋点
                TrackEventUtil.trackTripStepSlide(EventTracker.getInstance().getPageId(OrderBillFragment.this),
                        sliderBottom.getSliderText(), ServingManager.getInstance().getCurrentPageInfo().getPageId());
                requestPayIfPresent();
            }
        });
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions in registerBroadcastReceiver arrive here; with no presenter
            // the intent is dropped.
            if (presenter != null) {
                presenter.handleAction(intent);
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_request_modify_destination");
        intentFilter.addAction("action_serial_view_show");
        intentFilter.addAction("action_serial_received_view_show");

        BroadcastUtil.registerReceiver(receiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    /**
     * 滑动底部结束行程后请求支付
     */
    public final void requestPayIfPresent() {
        // Both this method and requestPay check for a presenter, so with none set the slide does
        // nothing and no log line is written.
        OrderBillPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        requestPay();
    }

    private void requestPay() {
        if (presenter == null) {
            return;
        }
        AppLogger.getInstance().log("finish to requestPay");
        presenter.requestPay2();
    }

    // 显示收费金额信息
    @Override
    public void showBill(EndChargeModel endChargeModel) {
        // endChargeModel itself must be non-null. A null response or null mData leaves every view
        // as it was; otherwise texts, total, tags, extra fee and slider text are updated in that
        // order.
        NOrderEndChargeResponse endChargeResponse = endChargeModel.getEndChargeResponse();
        if (endChargeResponse == null || endChargeResponse.mData == null) {
            return;
        }
        updateBillTexts(endChargeResponse);

        // 总额信息
        updateTotalFeeView(endChargeResponse);
        // 标签
        updateTags(endChargeResponse);
        // 额外费用
        updateExtraFee(endChargeResponse.mData.fee_title);
        updateSliderText();
    }

    public boolean isTotalFeeShown() {
        return hasTotalFee;
    }

    @Override
    public OrderBillPresenter createPresenter() {
        // Built from the host activity and this fragment's arguments; getPresenter returns this
        // instance.
        return new OrderBillPresenter(getActivity(), getArguments());
    }

    public final void updateExtraFee(String otherFeeTitle) {
        // A non-empty title is shown through toDisplayText; a null or empty one hides the whole
        // extra-fee row.
        if (!StringUtil.isEmpty(otherFeeTitle)) {
            extraFeeTitleView.setText(StringUtil.toDisplayText(otherFeeTitle));
            // 显示额外费用
            extraFeeView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏额外费用
            extraFeeView.setVisibility(View.GONE);
        }

    }

    public final void updateSliderText() {
        NOrderInfo activeOrder = OrderCache.getInstance().getActiveOrder();
        // Without an active order the slider keeps its current text.
        if (activeOrder == null) {
            return;
        }
        if (activeOrder.isCarpool()) {
            // Example: a carpool whose travel id has 1 cached order shows the normal finish text;
            // with 3 it shows the other-carpool text.
            int totalOrderCount = OrderCache.getInstance().getOrderCountByTravel(activeOrder.getTravelId());
            if (totalOrderCount <= 1) {
                sliderBottom.setSliderText(getString(R.string.hh_main_bottom_finish_order_btn));
            } else {
                sliderBottom.setSliderText(getString(R.string.hh_main_has_other_carpool_order_btn));
            }
        } else {
            // 订单有 serialOid 时使用另一文案
            if (!StringUtil.isEmpty(activeOrder.serialOid)) {
                sliderBottom.setSliderText(getString(R.string.hh_main_serial_bottom_finish_order_btn));
            } else {
                sliderBottom.setSliderText(getString(R.string.hh_main_bottom_finish_order_btn));
            }
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // 适配沉浸式状态栏
        StatusBarHelper.applyStatusBarPlaceholder(rootView.findViewById(R.id.v_statusbar));
        // 底部
        bottomView = rootView.findViewById(R.id.bottom_view);
        sliderBottom = rootView.findViewById(R.id.sl_bottom_finish);
        // 子标题
        subTitleView = rootView.findViewById(R.id.order_fragment_bill_fee_sub_title);
        // 总费用
        feeView = rootView.findViewById(R.id.order_fragment_bill_fee);
        feeAmountView = rootView.findViewById(R.id.order_fragment_bill_fee_amount);

        // 额外费用
        extraFeeView = rootView.findViewById(R.id.order_fragment_bill_extra_fee);
        extraFeeTitleView = rootView.findViewById(R.id.order_fragment_bill_extra_fee_title);

        tagFlowLayout = rootView.findViewById(R.id.tfl_tag_flow_layout);

        // Enables the slider style on sliderBottom; the helper itself is not kept in a field.
        SliderHelper sliderHelper = new SliderHelper(sliderBottom);
        sliderHelper.setStyleEnabled(true);

        // Registers this fragment with EventTracker, whose page id for this fragment is read again
        // in onSlideDone.
        EventTracker.getInstance().register(this);

        // 金额使用数字字体
        feeAmountView.setTypeface(AppUtils2.getNumberTypeface());
    }

    public final void updateTags(NOrderEndChargeResponse response) {
        ArrayList<Tag> tags = new ArrayList<>();
        ArrayList<TagEntity> tagEntities = response.mData.tagEntities;
        // With no tag entities, or before rootView is set, the list stays empty and setTags still
        // receives it, replacing whatever was passed before.
        if (tagEntities != null && !tagEntities.isEmpty() && rootView != null) {
            tags.addAll(response.mData.tagEntities);
        }
        tagFlowLayout.setTags(tags);
    }

    /**
     * 更新费用标题和子标题
     *
     * @param response NOrderEndChargeResponse
     */
    public final void updateBillTexts(NOrderEndChargeResponse response) {
        String billTxt = response.mData.bill_txt;
        // bill_txt is preferred and fee_txt is the fallback. Example: bill_txt "" with fee_txt "X"
        // shows "X"; both empty hides the title.
        if (StringUtil.isEmpty(billTxt)) {
            // bill_txt 为空时使用 fee_txt
            billTxt = response.mData.fee_txt;
        }
        if (!StringUtil.isEmpty(billTxt)) {
            feeTitleView.setText(StringUtil.toDisplayText(billTxt));
            feeTitleView.setVisibility(View.VISIBLE);
        } else {
            feeTitleView.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(response.mData.sub_tips)) {
            // Unlike the fee title, sub_tips is set as raw text without toDisplayText.
            subTitleView.setText(response.mData.sub_tips);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public final void updateTotalFeeView(NOrderEndChargeResponse response) {
        // total_fee is shown exactly as the server text; an empty value hides the fee view but
        // leaves hasTotalFee unchanged.
        if (!StringUtil.isEmpty(response.mData.total_fee)) {
            feeAmountView.setText(response.mData.total_fee);
            hasTotalFee = true;
            feeView.setVisibility(View.VISIBLE);
        } else {
            feeView.setVisibility(View.GONE);
        }
    }

    public void updateTotalFee(double fare) {
        // Passes the String.valueOf text of fare with scale 2 to NumberValueUtils, then shows the
        // fee view even if showBill had hidden it; hasTotalFee is not touched here.
        String formatFare = NumberValueUtils.formatWithScale(String.valueOf(fare), 2);
        feeAmountView.setText(formatFare);
        feeView.setVisibility(View.VISIBLE);
    }

}
