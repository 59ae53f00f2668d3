package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.os.SystemClock;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the trip's distance left to the destination for a charge the driver does not end (stage 4):
 * {@link #BEHAVIOR_STAY_TIMEOUT} when the driver has stayed within {@link #NEAR_DESTINATION_METERS} of
 * the destination for {@link #STAY_TIMEOUT_MILLIS} without a break, {@link #BEHAVIOR_DISTANCE_EXCEEDED}
 * when the driver, having been that near, is again more than {@link #LEAVE_DESTINATION_METERS} away.
 * Each behaviour is reported once per order, as the local broadcast
 * "action_end_charge_behavior_timeout" with the behaviour (the passenger card then asks for the
 * order's state).
 */
public final class EndChargeDelayBehaviorMonitor {

    public static final String ACTION_END_CHARGE_BEHAVIOR_TIMEOUT = "action_end_charge_behavior_timeout";
    public static final int BEHAVIOR_STAY_TIMEOUT = 1;
    public static final int BEHAVIOR_DISTANCE_EXCEEDED = 2;
    public static final int NEAR_DESTINATION_METERS = 200;
    public static final int LEAVE_DESTINATION_METERS = 500;
    public static final long STAY_TIMEOUT_MILLIS = 3 * 60 * 1000L;

    /** What was seen of each charging order so far. */
    private static final Map<String, OrderTrack> TRACKS = new HashMap<>();

    public final String orderId;
    public final int behavior;

    private EndChargeDelayBehaviorMonitor(String orderId, int behavior) {
        this.orderId = orderId;
        this.behavior = behavior;
    }

    private static final class OrderTrack {
        long nearSince;
        boolean wasNear;
        boolean stayReported;
        boolean leaveReported;
    }

    /** The behaviour this distance update shows, or null when it shows none (or it was reported). */
    public static EndChargeDelayBehaviorMonitor create(NOrderInfo order, int remainDistance) {
        if (order == null || order.mOrderId == null || order.getStageCode() != 4 || remainDistance < 0) {
            return null;
        }
        synchronized (TRACKS) {
            OrderTrack track = TRACKS.get(order.mOrderId);
            if (track == null) {
                track = new OrderTrack();
                TRACKS.put(order.mOrderId, track);
            }
            long now = SystemClock.elapsedRealtime();
            if (remainDistance <= NEAR_DESTINATION_METERS) {
                if (!track.wasNear || track.nearSince == 0) {
                    track.nearSince = now;
                }
                track.wasNear = true;
                if (!track.stayReported && now - track.nearSince >= STAY_TIMEOUT_MILLIS) {
                    track.stayReported = true;
                    return new EndChargeDelayBehaviorMonitor(order.mOrderId, BEHAVIOR_STAY_TIMEOUT);
                }
                return null;
            }
            track.nearSince = 0;
            if (track.wasNear && !track.leaveReported && remainDistance > LEAVE_DESTINATION_METERS) {
                track.leaveReported = true;
                return new EndChargeDelayBehaviorMonitor(order.mOrderId, BEHAVIOR_DISTANCE_EXCEEDED);
            }
            return null;
        }
    }

    public void report() {
        Intent intent = new Intent(ACTION_END_CHARGE_BEHAVIOR_TIMEOUT);
        intent.putExtra("behavior", behavior);
        intent.putExtra("order_id", orderId);
        BroadcastUtil.sendBroadcast(intent);
    }
}
