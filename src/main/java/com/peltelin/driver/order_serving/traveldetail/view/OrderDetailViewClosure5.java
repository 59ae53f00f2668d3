/*
 * Builds and shows a one-time guide popup next to a text view after its first layout pass, with
 * text carrying the operation's remaining countdown time. The listener holds the owning
 * OrderDetailView, the anchor text view and the operation. onGlobalLayout unregisters itself,
 * formats the text and builds the popup. It then stores the popup on the outer view through a
 * static accessor and reads it back to show it.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.view.ViewTreeObserver;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

class OrderDetailViewClosure5 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OrderDetailView outerView;
    public final KfTextView tv;
    public final NTripInfoResponse.Operation op;

    // Shows the cancel countdown guide once the text view has been laid out.
    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-shot listener. If it stayed registered, every later
        // layout pass would build and show another popup.
        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The countdown value fills the format argument of the string resource.
        String content = outerView.getResources().getString(R.string.hh_main_serial_no_responsibility_cancel_time, op.countdownLeftTime);
        GuidePop.Builder builder = (new GuidePop.Builder())
                .setText(content)
                .setBackgroundRes(R.drawable.hh_main_shape_order_detail_guide_pop_bg)
                .setTextSize(ExtFunUtilKt.dimenToPx(R.dimen._12sp))
                .setMaxWidth(ExtFunUtilKt.dimenToPx(R.dimen._240_dp))
                .setMinHeight(ExtFunUtilKt.dimenToPx(R.dimen._19_dp))
                .setPaddingLeft(ExtFunUtilKt.dimenToPx(R.dimen._8_dp))
                .setPaddingTop(ExtFunUtilKt.dimenToPx(R.dimen._6_dp))
                .setPaddingRight(ExtFunUtilKt.dimenToPx(R.dimen._8_dp))
                .setPaddingBottom(ExtFunUtilKt.dimenToPx(R.dimen._6_dp))
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setArrowRes(R.drawable.hh_main_icon_trip_info_detail_guide_pop_arrow)
                .setGravity(8388691)
                .setCallback(new OrderDetailViewClosure5x1(this))
                .setArrowOffset(ExtFunUtilKt.dimenToPx(R.dimen._4_dp));
        // The popup is stored on the outer view first because the show call below fetches it from
        // there, not from a local.
        OrderDetailView.accessSetGuidePop(outerView, builder.build(outerView.getContext()));
        int diffX = ExtFunUtilKt.dimenToPx(R.dimen._15_dp);
        int diffY = ExtFunUtilKt.dimenToPx(R.dimen._8_dp);
        int[] anchor = new int[2];
        // Fills anchor with the view's screen x and y. Only the x value is passed on to show, next
        // to the fixed offsets above.
        tv.getLocationOnScreen(anchor);
        OrderDetailView.accessGuidePop(outerView).show(tv, diffX, diffY, anchor[0]);
    }

    public OrderDetailViewClosure5(OrderDetailView outerView, KfTextView tv, NTripInfoResponse.Operation op) {
        this.outerView = outerView;
        this.tv = tv;
        this.op = op;
    }
}
