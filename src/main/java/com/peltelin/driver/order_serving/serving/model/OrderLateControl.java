package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Late-arrival texts and deadlines of an order: the driver's (to the pick-up) and the
 * passenger's (while the driver waits). Times are seconds on the server's clock, so they are only
 * compared with currentTime of the same response.
 */
public class OrderLateControl implements Serializable {

    @SerializedName("current_time")
    public int currentTime;
    @SerializedName("d_arrived_time")
    public int dArrivedTime;
    @SerializedName("d_late_time")
    public int dLateTime;
    @SerializedName("p_late_time")
    public int pLateTime;

    @SerializedName("d_late_text")
    public LateText dLateText;
    @SerializedName("d_no_late_text")
    public LateText dNoLateText;
    @SerializedName("psg_late_text")
    public LateText psgLateText;
    @SerializedName("psg_no_late_text")
    public LateText psgNoLateText;

    /** One text to show; {@code message} may hold highlight marks. */
    public static class LateText implements Serializable {
        @SerializedName("message")
        public String message;
        /** The short time hint the map's wait bubble shows. */
        @SerializedName("time_hint")
        public String timeHint;
    }
}
