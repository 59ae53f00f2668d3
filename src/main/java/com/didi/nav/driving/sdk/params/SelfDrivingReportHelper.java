/*
 * Starts a one-key incident report and forwards successful results to the traffic event manager.
 * startReport builds fixed order info and fix info from the driver session, launches a ReportEntry
 * and records a tracking event. registerReceiver2 listens for two local broadcasts: a click stores
 * the chosen report type and map coordinates in static fields, and a later success notification
 * reads them back. These static fields are the only link between the click and the notification,
 * so the click has to arrive first for the stored type and fallback position to match that report.
 */
package com.didi.nav.driving.sdk.params;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import config.ReportConfig;
import location.NavConfig;
import order.OrderInfo;
import jq.ReportListener;
import n8.MapRouterLog;
import n8.NavAppInfo;
import u7.DriverSession;

import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

public final class SelfDrivingReportHelper {

    public static SelfDrivingReportHelper instance;
    public static final String TAG = "sdsdk-SelfDrivingReportHelper";
    /**
     * Kept as strings and shared statically; the defaults "0" and "-1" stay in place until a click
     * broadcast carrying item data overwrites them.
     */
    public static String latitude="0";
    public static String longitude="0";
    public static String reportType="-1";

    public static String getLongitude2() {
        return longitude;
    }

    public static String getLatitude2() {
        return latitude;
    }

    public static String getReportType() {
        return reportType;
    }

    /**
     * Each setter returns its argument unchanged, so a call can be used inline as a value.
     */
    public static String setReportType(String input) {
        reportType = input;
        return input;
    }
    public static String setLongitude(String input) {
        longitude = input;
        return input;
    }
    public static String setLatitude(String input) {
        latitude = input;
        return input;
    }

    /**
     * Created on the first call and the same instance returned afterwards.
     */
    public static SelfDrivingReportHelper getInstance() {
        if (instance == null) {
            instance = new SelfDrivingReportHelper();
        }
        return instance;
    }

    /**
     * A new anonymous instance is built on each call: every field is an empty string except the
     * order source, fixed at "8", and the city id, taken from the driver session or empty when
     * there is none.
     */
    public final OrderInfo buildOrderInfo() {
        return new OrderInfo() {
            @Override
            public String getDirection() {
                return "";
            }

            @Override
            public String getLatitude() {
                return "";
            }

            @Override
            public String getLongitude() {
                return "";
            }

            @Override
            public String getOrderID() {
                return "";
            }

            @Override
            public String getOrderStatus() {
                return "";
            }

            @Override
            public String getOrderType() {
                return "";
            }

            @Override
            public String getRouteID() {
                return "";
            }

            @Override
            public String getTravelID() {
                return "";
            }

            @Override
            public String getOrderSubType() {
                return "";
            }

            @Override
            public String getOrderSource() {
                //一键上报订单来源
                return "8";
            }

            @Override
            public String getExtraInfo() {
                return "";
            }

            @Override
            public String getCityId() {
                return SessionManager.getInstance().getDriverSession() != null ? SessionManager.getInstance().getDriverSession().getCityId() : "";
            }

            @Override
            public String getExtra() {
                return "";
            }
        };
    }

    /**
     * Returns null when there is no driver session, and startReport treats that as failure. The
     * token is read from the session after the null check.
     */
    public final FixInfo buildFixInfo(Context mContext, ReportListener listener) {
        // Phone and car id are set before the session check, but the builder is dropped if the
        // check fails.
        FixInfo.Builder builder = new FixInfo.Builder()
                .setPrimaryInfo(NavAppInfo.getPrimaryInfo(mContext))
                .setSecondaryInfo(NavAppInfo.getSecondaryInfo(mContext))
                .setPhone(SessionManager.getInstance().getDriverPhone())
                .setCarId(SessionManager.getInstance().getCarId());
        DriverSession driverSession = SessionManager.getInstance().getDriverSession();
        if (driverSession != null) {
            // User role "1" and client type "2" are fixed codes sent with every report.
            builder.setToken(driverSession.getToken())
                    .setUserRole("1")
                    .setClientType("2")
                    .setDriverId(driverSession.getDriverId())
                    .setDriverName(driverSession.getDriverName())
                    .setUserId(driverSession.getUserId())
                    .setCityId(driverSession.getCityId());
        } else {
            return null;
        }
        FixInfo info = builder.build();
        // The listener is optional; when null the info is returned without one.
        if (listener != null) {
            info.setReportListener(listener);
        }
        return info;
    }
    /**
     * Static so that unregisterReceiver on any instance reaches the receiver that
     * registerReceiver2 created.
     */
    public static BroadcastReceiver receiver;

    public void registerReceiver2(final Context mContext) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with no action are dropped before the switch, which also keeps switch
                // off a null string.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case "one_key_report_click_action":
                        ReportItem item = (ReportItem) intent.getSerializableExtra("one_key_report_item_data");
                        if (item != null) {
                            // The report type is stored even when mapParameter is null; in that
                            // case the coordinates keep their earlier values.
                            setReportType(item.showInfo.report_type);
                            MapParameter mapParameter = item.mapParameter;
                            if (mapParameter != null) {
                                setLatitude(mapParameter.latitude);
                                setLongitude(item.mapParameter.longitude);

                            }
                        }
                        break;
                    case "one_key_report_notify_action":
                        //上报完成的结果
                        ReportResult result = (ReportResult) intent.getSerializableExtra("one_key_report_notify_result");

                        if(result!=null){
                            // Only errno 0 is treated as success; any other result is ignored.
                            if(result.errno == 0){
                                // The live car position is preferred. Otherwise the stored click
                                // coordinates are parsed, e.g. latitude "39.9" and longitude
                                // "116.3" give LatLng(39.9, 116.3), and a stored type of "3" is
                                // passed as 3.
                                LatLng carloc = NavConfig.getCarPos();
                                if (carloc != null) {
                                    TrafficEventManager.getInstance()
                                            .reportTrafficEvent(Integer.valueOf(getReportType()),result.report_id,carloc);
                                }else{
                                    TrafficEventManager.getInstance()
                                            .reportTrafficEvent(Integer.valueOf(getReportType()),result.report_id,new LatLng(Double.valueOf(getLatitude2())  ,Double.valueOf(getLongitude2())));
                                }


                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // Only these two actions reach the receiver, and LocalBroadcastManager delivers them
        // within this process only.
        IntentFilter filter = new IntentFilter();
        filter.addAction("one_key_report_click_action");
        filter.addAction("one_key_report_notify_action");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }
    public void unregisterReceiver(Context mContext) {
        // Clearing the reference makes a second call do nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }



    public boolean startReport(
            Activity mActivity, ReportListener listener) {
        // 检查Activity
        if (mActivity == null) {
            MapRouterLog.logInfo(TAG, "startReport:activity == null");
            return false;
        }

        OrderInfo orderInfo = buildOrderInfo();

        // 检查FixInfo
        FixInfo fixInfo = buildFixInfo(mActivity, listener);
        // When no session exists, nothing is started and the caller gets false.
        if (fixInfo == null) {
            MapRouterLog.logInfo(TAG, "startReport:fixInfo == null");
            return false;
        }

        ReportEntry reportEntry = new ReportEntry(mActivity, fixInfo,
                orderInfo);
        // The entry is started before the tracking event is sent, and true means only that it was
        // launched, not that the report succeeded.
        reportEntry.start();
        String orderId=ReportConfig.getInstance().getOrderId();
        CommonUtil.trackEvent("2","",orderId);
        return true;
    }

}
