package com.didi.sdk.business.api;

import android.view.MotionEvent;

/**
 * The app's device security service (qm.SecurityReporter, in the registry): it starts the
 * security SDK and reports the order steps that the security server watches.
 */
public interface SecurityReportApi {

    void init(SecurityInitParam param);

    void reportStartCharge(String orderId);

    void reportGrabOrder(String oid);

    void reportGrabOrderJoin(String oid);

    void reportRefuseOrder(String oid);

    void reportStopCharge(String oid);

    void reportSpeedOrder(String oid);

    String getSecurityToken(String oid);

    EventReporter getTracker();

    /** Reports the app's free events and touches to the security SDK. */
    interface EventReporter {

        void reportEvent(String name);

        void reportTouch(MotionEvent event);

        void reset();
    }
}
