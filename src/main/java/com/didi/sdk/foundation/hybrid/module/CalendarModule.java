/*
 * Exposes addCalendarItem to hybrid pages. It parses a reminder from the request, asks for
 * calendar permission, writes the event on a worker thread and returns a numeric result code to
 * the page. Toasts are shown on the UI thread. After a successful write it posts the request's
 * callback info to a server endpoint and shows a network error toast if that report fails. A write
 * is attempted only when the reminder data parses and callback info is present; otherwise the page
 * gets INVALID_PARAMS.
 */
package com.didi.sdk.foundation.hybrid.module;

import app.export.ExportMethod;
import callback.JsCallback;

import com.alibaba.fastjson.JSON;
import com.didi.onehybrid.AbstractHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.foundation.hybrid.BitmapUtils;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.tools.calendar.CalendarEvent;
import com.didi.sdk.foundation.tools.calendar.CalendarEventParser;
import com.didi.sdk.foundation.tools.calendar.CalendarWriteResult;
import com.didi.sdk.foundation.tools.calendar.CalendarWriter;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import org.json.JSONObject;

@BitmapUtils.ModuleName("CalendarModule")
public class CalendarModule extends AbstractHybridModule {
    private static final String TAG = "CalendarModule";
    private static final String NEED_SUCCESS_TOAST = "need_success_toast";
    private static final int SHOW_SUCCESS_TOAST = 1;

    /**
     * Codes sent to the page in the result field: 0 success, 1 permission denied, 2 invalid
     * params, 3 write failed.
     */
    public enum CalendarCallbackResult {
        SUCCESS(0),
        PERMISSION_DENIED(1),
        INVALID_PARAMS(2),
        WRITE_FAILED(3);

        private final int code;

        private CalendarCallbackResult(int code) {
            this.code = code;
        }
    }

    public CalendarModule(HybridableContainer container) {
        super(container);
    }

    @ExportMethod("addCalendarItem")
    public void addCalendarItem(JSONObject jsonObject, final JsCallback callback) {
        boolean needCalendarWriteCallback = false;
        // A null request leaves both argument objects null, which ends in INVALID_PARAMS.
        JSONObject calendarArgs = jsonObject == null ? null : jsonObject.optJSONObject("remind_data");
        JSONObject calendarWriteCallbackArgs = jsonObject != null ? jsonObject.optJSONObject("call_back_info") : null;
        // The toast flag defaults to on when the key is missing or the request is null; any value
        // other than 1, such as 0 or 2, turns it off.
        boolean needSuccessToast = jsonObject != null ? jsonObject.optInt("need_success_toast", 1) == 1 : true;
        final CalendarEvent event = this.parseCalendarEvent(calendarArgs);
        // Callback info is required even though it is only used after a successful write; without
        // it nothing is written.
        if (event != null && calendarWriteCallbackArgs != null) {
            needCalendarWriteCallback = true;
        }

        final JSONObject finalCalendarWriteCallbackArgs = calendarWriteCallbackArgs;
        final boolean finalNeedCalendarWriteCallback = needCalendarWriteCallback;
        final boolean finalNeedSuccessToast = needSuccessToast;
        if (finalNeedCalendarWriteCallback) {
            // Denial reports PERMISSION_DENIED to the page and shows the failure toast, with no
            // write attempted.
            ConfigCenter2.getInstance().requestPermission(ConfigCenter2.getInstance().getPermissionSet().calendar(), new PermissionApi.PermissionCallback() {
                @Override
                public void onDenied(PermissionApi.PermissionRequest request) {
                    CalendarModule.this.callback(callback, CalendarModule.CalendarCallbackResult.PERMISSION_DENIED);
                    CalendarModule.this.showAddReminderFailedToast();
                }

                @Override
                public void onGranted(PermissionApi.PermissionRequest request) {
                    // The calendar write and the page callback run on a worker thread; toasts are
                    // posted back to the UI thread by showToast.
                    Schedulers.runOnWorkerThread(() -> {
                        this.writeCalendar(event, callback, finalNeedSuccessToast, finalCalendarWriteCallbackArgs);
                    });
                }

                public final void writeCalendar(CalendarEvent calendarEvent, JsCallback callback, boolean needSuccessToast, JSONObject callbackInfo) {
                    CalendarWriteResult result = CalendarWriter.write(HybridSpiDepsApi.getContext(), calendarEvent);
                    // The page is answered before any toast and before the server report, so its
                    // result does not depend on the network call.
                    CalendarModule.this.callback(callback, result.isSuccess() ? CalendarModule.CalendarCallbackResult.SUCCESS : CalendarModule.CalendarCallbackResult.WRITE_FAILED);
                    if (result.isSuccess()) {
                        if (needSuccessToast) {
                            CalendarModule.this.showToast(R.string.foundation_hybrid_add_reminder_success, true);
                        }

                        // The report only follows a successful write, and its outcome is never
                        // sent to the page.
                        CalendarModule.this.reportCalendarWriteCallback(callbackInfo);
                    } else {
                        CalendarModule.this.showAddReminderFailedToast();
                    }

                }
            });
        } else {
            this.callback(callback, CalendarModule.CalendarCallbackResult.INVALID_PARAMS);
            this.showAddReminderFailedToast();
        }

    }

    /**
     * Does nothing when the page gave no callback; if putting the code fails, the page still
     * receives the empty object.
     */
    private void callback(JsCallback callback, CalendarCallbackResult calendarCallbackResult) {
        if (callback != null) {
            JSONObject callbackResult = new JSONObject();

            try {
                callbackResult.put("result", calendarCallbackResult.code);
            } catch (Exception e) {
                HybridSpiDepsApi.log("CalendarModule build callback failed: " + e);
            }

            callback.onCallBack(callbackResult);
        }

    }

    private CalendarEvent parseCalendarEvent(JSONObject calendarData) {
        if (calendarData == null) {
            return null;
        } else {
            try {
                String dataStr = calendarData.toString();
                // Converts to text so fastjson can turn the org.json object into a Map for
                // CalendarEventParser. Any exception yields null, which the caller turns into
                // INVALID_PARAMS.
                Map calendarFields = JSON.parseObject(dataStr, Map.class);
                return CalendarEventParser.parse(calendarFields);
            } catch (Exception e) {
                HybridSpiDepsApi.log("CalendarModule parse calendar arguments failed: " + e);
                return null;
            }
        }
    }

    private void reportCalendarWriteCallback(JSONObject callbackInfo) {
        try {
            String callbackDataStr = callbackInfo.toString();
            Map callbackData = JSON.parseObject(callbackDataStr, Map.class);
            // Posts every callback info field as a JSON body to the calendarWriteCallback method
            // on the API host, with the response handled on a worker thread.
            NetParam param = (new NetParam.Builder()).setApiName(HostResolver.getInstance().getApiHost()).setMethod("calendarWriteCallback").setRequestType(NetRequestType.POST_JSON).setThreadType(ThreadType.WORKER).putAllParams(callbackData).build();
            NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<BaseNetResponse>() {
                @Override
                public void onReceiveResponse(String requestKey, BaseNetResponse response) {
                    // Only errno 0 counts as success; a null response or any other errno shows the
                    // network error toast.
                    if (response != null && response.errno == 0) {
                    } else {
                        CalendarModule.this.showNetworkErrorToast();
                    }
                }

                @Override
                public void onReceiveError(String requestKey, BaseNetResponse response) {
                    CalendarModule.this.showNetworkErrorToast();
                }
            });
        } catch (Exception e) {
            // Conversion or send failures are logged and shown to the user the same way as a
            // server error.
            HybridSpiDepsApi.log("CalendarModule report calendar write callback failed: " + e);
            this.showNetworkErrorToast();
        }

    }

    private void showAddReminderFailedToast() {
        this.showToast(R.string.foundation_hybrid_add_reminder_failed, false);
    }

    private void showNetworkErrorToast() {
        this.showToast(R.string.foundation_hybrid_calendar_network_error, false);
    }

    /**
     * Success toasts get the resolved string and error toasts the resource id; both are posted to
     * the UI thread, so worker-thread callers can use this method.
     */
    private void showToast(int resId, boolean isSuccess) {
        Schedulers.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    HybridSpiDepsApi.showSuccessToast(HybridSpiDepsApi.getContext().getString(resId));
                } else {
                    HybridSpiDepsApi.showErrorToast(resId);
                }

            }
        });
    }
}
