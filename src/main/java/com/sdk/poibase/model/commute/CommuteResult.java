package com.sdk.poibase.model.commute;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.io.Serializable;

/** The POI server's answer about the user's commute settings. */
public class CommuteResult extends HttpResultBase {

    @SerializedName("commute_info")
    public CommuteInfo commuteInfo;

    /** The user's commute times ("HH:mm") and whether trip messages are on (1) or off (0). */
    public static class CommuteInfo implements Serializable {
        @SerializedName("towork_time")
        public String toWorkTime;
        @SerializedName("tohome_time")
        public String toHomeTime;
        @SerializedName("commute_push_switch")
        public int isTripMessageTipsOpen;
    }
}
