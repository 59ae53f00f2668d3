/*
 * Handles requests for a single vendor sub-key. d, e and f each build a MonitorStruct with the
 * timeout, session and request ids, start time, an action name and the network type, then pass it
 * to requestNetwork. requestNetwork either asks the system for a cellular network with internet
 * capability and leaves the rest to a callback object, or reports failure at once through the base
 * a(...) dispatch. Static accessors give helper classes in this package the context, vendor
 * config, token and the base dispatch methods.
 */
package com.mobile.auth.y;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.peltelin.driver.util.SystemServiceHelper;
import com.mobile.auth.d0.b_2;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.a_2;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.config.c_2;

public class CmAuthHandler extends a_2 {
    /**
     * The field is volatile, so a token written by setCmToken on one thread is seen by getCmToken
     * on another.
     */
    private volatile String cmToken;

    public CmAuthHandler(Context context, c_2 componentFactory) {
        // The same sub-key string is written into every MonitorStruct that this class builds.
        super(context, componentFactory, "cm_ntyd", null);
    }

    // Static accessors used by the helper classes in this package.
    public static String getVendorConfig(CmAuthHandler handler) {
        return handler.a;
    }

    public static void dispatchParseError(CmAuthHandler handler, RequestCallback requestCallback, String code,
            String message, String result, String extraInfo, MonitorStruct struct, String extra) {
        // dispatchParseError, dispatchError, dispatchMissingFields and dispatchTokenFailure all
        // forward the same arguments to the same base method and differ only by name.
        handler.a(requestCallback, code, message, result, extraInfo, struct, extra);
    }

    public static void dispatchError(CmAuthHandler handler, RequestCallback requestCallback, String code,
            String message, String result, String extraInfo, MonitorStruct struct, String extra) {
        handler.a(requestCallback, code, message, result, extraInfo, struct, extra);
    }

    public static String getCmToken(CmAuthHandler handler) {
        return handler.cmToken;
    }

    @Override
    public void a() {

    }

    @Override
    public synchronized void e(RequestCallback requestCallback, f_2 factor) {
        MonitorStruct struct = new MonitorStruct();
        // c is the inherited timeout; it is recorded as text in the API parameters.
        struct.putApiParam("timeout", String.valueOf(c));
        // The session id comes from factor.b() and the request id from factor.a().
        struct.setSessionId(factor.b());
        struct.setRequestId(factor.a());
        struct.setStartTime(System.currentTimeMillis());
        struct.setAction("cmcc.get.logintoken");
        struct.setVendorKey("");
        struct.setVendorSubKey("cm_ntyd");
        struct.setNetworkType(b_2.a(d, true));
        // Every caller passes an empty extra string, which reaches the callback or the failure
        // dispatch unchanged.
        requestNetwork(requestCallback, struct, "");
    }

    @Override
    public synchronized void f(RequestCallback requestCallback, f_2 factor) {
        MonitorStruct struct = new MonitorStruct();
        struct.putApiParam("timeout",String.valueOf(c));
        struct.setSessionId(factor.b());
        struct.setRequestId(factor.a());
        struct.setStartTime(System.currentTimeMillis());
        struct.setAction("cmcc.getoken");
        struct.setVendorKey("");
        struct.setVendorSubKey("cm_ntyd");
        struct.setNetworkType(b_2.a(d, true));
        requestNetwork(requestCallback, struct, "");
    }

    public static void dispatchMissingFields(CmAuthHandler handler, RequestCallback requestCallback, String code,
            String message, String result, String extraInfo, MonitorStruct struct, String extra) {
        handler.a(requestCallback, code, message, result, extraInfo, struct, extra);
    }

    @Override
    public void a (boolean z) {
    }

    @Override
    public synchronized void d(RequestCallback requestCallback, f_2 factor) {
        MonitorStruct struct = new MonitorStruct();
        struct.putApiParam("timeout", String.valueOf(c));
        struct.setSessionId(factor.b());
        struct.setRequestId(factor.a());
        struct.setStartTime(System.currentTimeMillis());
        struct.setAction("cmcc.get.logincode");
        struct.setVendorKey("");
        struct.setVendorSubKey("cm_ntyd");
        struct.setNetworkType(b_2.a(d, true));
        requestNetwork(requestCallback, struct, "");
    }

    public static Context getContext(CmAuthHandler handler) {
        return handler.d;
    }

    @Override
    public void b(String first, String second) {
        super.b(first, second);
    }

    public static void recordResult(CmAuthHandler handler, String code, String message, String result,
            boolean success, String extraInfo, MonitorStruct struct) {
        handler.a(code, message, result, success, extraInfo, struct);
    }

    public static void dispatchTokenFailure(CmAuthHandler handler, RequestCallback requestCallback, String code,
            String message, String result, String extraInfo, MonitorStruct struct, String extra) {
        handler.a(requestCallback, code, message, result, extraInfo, struct, extra);
    }

    // Requests a cellular network with internet capability before asking the carrier for a token.
    private synchronized void requestNetwork(RequestCallback requestCallback, MonitorStruct monitorStruct, String extra) {
        // A cellular network is requested only when b_2.i(d) is true; otherwise the request fails
        // right away without touching the network.
        if (b_2.i(d)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceHelper.getSystemService(d.getApplicationContext(),
                    "connectivity");
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            // The result arrives later through the callback object, which receives this handler
            // and the struct, so this method returns before any token exists.
            connectivityManager.requestNetwork(builder.build(), new CmAuthHandler$NetworkCallback(this, requestCallback,monitorStruct, extra));
        } else {
            // The failure path marks the struct unsuccessful, sets empty carrier result data, and
            // dispatches with empty code, message, result and extra info.
            monitorStruct.setSuccess(false);
            monitorStruct.setCarrierFailedResultData("");
            a(requestCallback, "", "", "", "", monitorStruct, extra);
        }
    }

    public void setCmToken(String token) {
        this.cmToken = token;
    }

    // Maps carrier result codes; any other code yields the fallback value.
    @Override
    public String a(String code, String fallback) {
        // TextUtils.isEmpty treats null and "" alike, so either one is returned unchanged. For
        // example, "1003" maps to "-10006", "10002" maps to "", and "200" returns the fallback.
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        if (code.equals("1003")) {
            return "-10006";
        }
        if (code.equals("10002")) {
            return "";
        }
        return fallback;
    }
}
