package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

/**
 * What the one-key report asks the page it is filed from: the page, the order and trip, the
 * reporter's fixed fields and extra info.
 */
public interface DeviceWrapper {
    Activity getActivity();

    String getOrderID();

    int getOrderType();

    String getTravelID();

    String getPageName();

    FixInfo getFixInfo();

    String getExtraInfo();

    String getUserId();
}
