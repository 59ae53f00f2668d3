/*
 * Static bridge from order and UI events to SecurityWrapper. init sets the SDK mode and registers
 * a callback object that reads phone, uid and ticket from LoginApi. The report methods send one
 * fixed event name plus an order id through reportOrderEvent. The remaining methods forward
 * tracking, reset, token and touch calls as they are. It holds no state of its own.
 */
package qm;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoginApi;
import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;

/**
 * 安全环节信息上报
 */
public class SecurityReportHelper {

    public static final String TAG = "SecurityReportHelper -> ";

    /**
     * Each constant is the event name given as the first argument to
     * SecurityWrapper.reportOrderEvent by its matching report method.
     */
    public static final String EVENT_START_CHARGE = "event_start_charge";
    public static final String EVENT_GRAB_ORDER = "event_grab_order";
    public static final String EVENT_GRAB_ORDER_JOIN = "event_grab_order_join";
    public static final String EVENT_REFUSE_ORDER = "event_refuse_order";
    public static final String EVENT_STOP_CHARGE = "event_stop_charge";
    public static final String EVENT_SPEED_ORDER = "event_speed_order";

    /**
     * 订单开始计价上报
     *
     * @param oid 订单ID
     */
    public static void reportStartCharge(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_START_CHARGE, oid);
    }

    /**
     * 接单上报
     *
     * @param oid 订单ID
     */
    public static void reportGrabOrder(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_GRAB_ORDER, oid);
    }

    /**
     * 抢单时加单的关键操作上报
     *
     * @param oid 订单ID
     */
    public static void reportGrabOrderJoin(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_GRAB_ORDER_JOIN, oid);
    }

    /**
     * 拒单上报
     *
     * @param oid 订单ID
     */
    public static void reportRefuseOrder(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_REFUSE_ORDER, oid);
    }

    /**
     * 结束计价上报
     *
     * @param oid 订单ID
     */
    public static void reportStopCharge(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_STOP_CHARGE, oid);
    }

    /**
     * 加速单上报
     *
     * @param oid oid
     */
    public static void reportSpeedOrder(String oid) {
        SecurityWrapper.reportOrderEvent(EVENT_SPEED_ORDER, oid);
    }

    /**
     * 安全sdk初始化
     * @param mode 为 true 时使用 SecurityWrapper.uMode.COM，否则使用 SecurityWrapper.uMode.UNCOM
     */
    public static void init(Application application, boolean mode) {
        // Any exception from setMode or init is logged here and not rethrown, so a failed init
        // does not reach the caller.
        try {
            int unioneMode = mode ? SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM;
            // The mode is set before init is called with the same Application.
            SecurityWrapper.setMode(application, unioneMode);
            // Each getter asks LoginApi at the time the SDK calls it, so it returns the current
            // login values, not ones captured at init.
            SecurityWrapper.init(application, new ISecurityInfo() {

                @Override
                public String getPhone() {
                    return LoginApi.getInstance().getPhone();
                }

                @Override
                public String getUid() {
                    return LoginApi.getInstance().getUid();
                }

                @Override
                public String getTicket() {
                    return LoginApi.getInstance().getTicket();
                }

                // The init result code is ignored.
                @Override
                public void onInit(int code) {

                }
            });
        } catch (Exception e) {
            AppLogger.getLogger().error(TAG, "Initialize security SDK error", e);
        }
    }

    /**
     * Unlike init, these forwarding calls have no try/catch, so any exception from SecurityWrapper
     * reaches the caller.
     */
    public static void reportEvent(String name) {
        SecurityWrapper.trackEvent(name);
    }

    public static void clearState() {
        SecurityWrapper.reset();
    }

    /**
     * The token is computed by SecurityWrapper for the given URL and returned unchanged.
     */
    public static String getSecurityToken(String requestUrl) {
        return SecurityWrapper.getSecurityToken(requestUrl);
    }

    public static void reportTouch(MotionEvent event) {
        SecurityWrapper.onTouchEvent(event);
    }

}
