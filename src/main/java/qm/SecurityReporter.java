/*
 * SecurityReportApi service implementation that delegates every call to SecurityReportHelper's
 * static methods. Tracker carries the event, touch and reset calls, and getTracker hands out the
 * one instance held in the field.
 */
package qm;

import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityInitParam;
import com.didi.sdk.business.api.SecurityReportApi;

/**
 * Registers this class as the provider of SecurityReportApi.
 */
@spi.ServiceProvider(SecurityReportApi.class)
public class SecurityReporter implements SecurityReportApi {

    /**
     * A single Tracker per reporter instance; getTracker always returns this same object.
     */
    public final EventReporter tracker = new Tracker();

    @Override
    public void reportStartCharge(String orderId) {
        SecurityReportHelper.reportStartCharge(orderId);
    }

    @Override
    public void reportGrabOrder(String oid) {
        SecurityReportHelper.reportGrabOrder(oid);
    }

    @Override
    public void reportGrabOrderJoin(String oid) {
        SecurityReportHelper.reportGrabOrderJoin(oid);
    }

    @Override
    public EventReporter getTracker() {
        return tracker;
    }

    @Override
    public String getSecurityToken(String oid) {
        // The argument, named oid here, is passed as the requestUrl of
        // SecurityReportHelper.getSecurityToken.
        return SecurityReportHelper.getSecurityToken(oid);
    }

    @Override
    public void reportRefuseOrder(String oid) {
        SecurityReportHelper.reportRefuseOrder(oid);
    }

    @Override
    public void reportStopCharge(String oid) {
        SecurityReportHelper.reportStopCharge(oid);
    }

    @Override
    public void reportSpeedOrder(String oid) {
        SecurityReportHelper.reportSpeedOrder(oid);
    }

    @Override
    public void init(SecurityInitParam param) {
        // isComMode true selects SecurityWrapper.uMode.COM, false selects UNCOM.
        SecurityReportHelper.init(param.getApplication(), param.isComMode());
    }

    /**
     * Stateless, so any number of instances behave the same.
     */
    public static class Tracker implements SecurityReportApi.EventReporter {

        @Override
        public void reportEvent(String name) {
            SecurityReportHelper.reportEvent(name);
        }

        @Override
        public void reportTouch(MotionEvent event) {
            SecurityReportHelper.reportTouch(event);
        }

        @Override
        public void reset() {
            SecurityReportHelper.clearState();
        }
    }
}
