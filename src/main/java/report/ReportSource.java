/*
 * Supplies the activity, order, trip, page, fix, extra and user data that ReportManager's
 * DeviceWrapper forwards one-to-one to OneKeyReport.
 */
package report;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface ReportSource {

    Activity getActivity();

    String getOrderID();

    int getOrderType();

    String getTravelID();

    String getPageName();

    FixInfo getFixInfo();

    String getExtraInfo();

    String getUserId();

}
