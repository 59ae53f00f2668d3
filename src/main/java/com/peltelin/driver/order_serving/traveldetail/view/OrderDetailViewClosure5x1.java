/*
 * When a GuidePop shows its text view, starts the outer OrderDetailView's per-second countdown on
 * that view, using the remaining time of the operation held by the enclosing closure.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.widget.TextView;

import com.didi.sdk.tools.widgets.GuidePop;

import org.jetbrains.annotations.NotNull;

/**
 * 倒计时显示回调
 */
class OrderDetailViewClosure5x1 implements GuidePop.OnTextShowListener {

    public final OrderDetailViewClosure5 closure;

    public OrderDetailViewClosure5x1(final OrderDetailViewClosure5 closure) {
        this.closure = closure;
    }

    @Override
    public void onTextShow(@NotNull TextView textView) {
        OrderDetailViewClosure5 outer = closure;
        OrderDetailView.accessStartCountdown(outer.outerView, textView, outer.op.countdownLeftTime);
    }
}
