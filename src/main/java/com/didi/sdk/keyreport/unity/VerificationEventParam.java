package com.didi.sdk.keyreport.unity;

import android.content.Context;

import java.util.ArrayList;

import lr.ButtonInfo;

/**
 * A verification mission of the guidance (is the event still there?) as the report window asks it
 * and sends the driver's answer: who asks, the mission and its buttons, the route and order, and the
 * answer (result, how long the driver took).
 */
public class VerificationEventParam {
    public String productId;
    public String accKey;
    public String appVersion;
    public String platform = "2";
    public String appId;
    public String requesterType;
    public String token;
    public String imei;
    public String phone;
    public String lang;
    public String callerId;
    public String extendParam;
    public String apiName;
    public String op;
    public String logid;
    public String userId;
    public int userType;
    public double userLocLat;
    public double userLocLng;
    public int mid;
    public int mType;
    public int result;
    public long duration;
    public String route_id;
    public String order_id;
    public String mDialogTitilValue;
    public String mDialogTitileIconUrl;
    public boolean isNightMode;
    public ArrayList<ButtonInfo> buttonList = new ArrayList<>();

    /** The mission's first button (none given: an empty one). */
    public ButtonInfo getLeftButtonInfo(Context context) {
        return buttonList.size() > 0 ? buttonList.get(0) : new ButtonInfo();
    }

    /** The mission's second button (none given: an empty one). */
    public ButtonInfo getRightButtonInfo(Context context) {
        return buttonList.size() > 1 ? buttonList.get(1) : new ButtonInfo();
    }
}
