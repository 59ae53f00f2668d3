/*
 * Shows the next stop still to pass during a trip and lets the driver report reaching it. bind
 * picks the stop from the order's list and shows or dismisses the card through the shared priority
 * view manager under PRIORITY_ARRIVE_STOP_OVER_POINT. The confirm button calls reportArrived,
 * which sends the order id, the stop id and STATUS_ARRIVED. On success it marks the stop as passed
 * and dismisses the card.
 */
package com.peltelin.driver.order_serving.serving.component.stopoverpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.model.NArriveStopoverPointResponse;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import java.util.List;

/**
 * During the trip, the next stop on the way (priority PRIORITY_ARRIVE_STOP_OVER_POINT): its
 * address and the button with which the driver reports passing it (dArriveStopoverPoint).
 */
public class ArriveStopoverPointView extends FrameLayout {

    /** The status dArriveStopoverPoint is sent with: the stop is reached. */
    public static final int STATUS_ARRIVED = 1;

    public final app.binding.ArriveStopoverPointBinding binding;
    public String orderId;
    public StopoverPoint stop;

    public ArriveStopoverPointView(Context context) {
        this(context, null);
    }

    public ArriveStopoverPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = app.binding.ArriveStopoverPointBinding.inflate(LayoutInflater.from(context), this, true);
        binding.arriveStopoverPointConfirmBtn.setOnClickListener(v -> reportArrived());
        BaseViewController.mPriorityViewManager.addView(this, PriorityViewManager.PRIORITY_ARRIVE_STOP_OVER_POINT);
        setVisibility(GONE);
    }

    /** Shows the first stop still to pass (status 0) while the trip is on; hides otherwise. */
    public void bind(String orderId, int orderStatus, @Nullable List<StopoverPoint> stops) {
        this.orderId = orderId;
        // Reset so that a stop from an earlier bind never lingers when no stop matches now.
        this.stop = null;
        // Only order status 4 picks a stop. The first status-0 point in list order wins and null
        // entries are skipped; for example, statuses [1, 0, 0] pick the second point.
        if (orderStatus == 4 && stops != null) {
            for (StopoverPoint point : stops) {
                if (point != null && point.status == 0) {
                    stop = point;
                    break;
                }
            }
        }
        if (stop == null) {
            BaseViewController.mPriorityViewManager.dismissCard(PriorityViewManager.PRIORITY_ARRIVE_STOP_OVER_POINT);
            return;
        }
        // Falls back to the address only when the name is null; an empty name is still shown.
        binding.arriveStopoverPointAddressTv.setText(stop.name != null ? stop.name : stop.address);
        BaseViewController.mPriorityViewManager.show(PriorityViewManager.PRIORITY_ARRIVE_STOP_OVER_POINT);
    }

    public final void reportArrived() {
        // Captured so that a bind during the request can't change which stop gets marked.
        final StopoverPoint target = stop;
        if (target == null || orderId == null) {
            return;
        }
        // Disabled while the request runs to block repeat taps; both callbacks enable it again.
        binding.arriveStopoverPointConfirmBtn.setEnabled(false);
        new RequestHttpBiz().arriveStopoverPoint(orderId, target.stopId, STATUS_ARRIVED,
                new NetRequestCallback<NArriveStopoverPointResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, NArriveStopoverPointResponse response) {
                        binding.arriveStopoverPointConfirmBtn.setEnabled(true);
                        if (response != null && response.errno == 0) {
                            // Marking the kept object means a later bind over the same list skips
                            // this stop and picks the next status-0 one.
                            target.status = STATUS_ARRIVED;
                            BaseViewController.mPriorityViewManager.dismissCard(PriorityViewManager.PRIORITY_ARRIVE_STOP_OVER_POINT);
                        }
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse error) {
                        // On a network error only the button comes back; the card stays for
                        // another try.
                        binding.arriveStopoverPointConfirmBtn.setEnabled(true);
                    }
                });
    }
}
