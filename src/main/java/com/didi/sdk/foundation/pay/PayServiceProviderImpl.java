/*
 * Provides PayService through @ServiceProvider. It opens a payment screen on the current top
 * activity and reports the outcome to the caller's callback. performPay cancels at once when there
 * is no valid activity. Otherwise it builds params from the trade id, the source, the access key
 * from the AB config, the login token and the optional PayConfig set by setPayConfig, then starts
 * the pay activity. Listeners live in a static concurrent set that all instances share.
 */
package com.didi.sdk.foundation.pay;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.unifylogin.store.LoginStore;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;

@ServiceProvider(PayService.class)
public class PayServiceProviderImpl implements PayService {

    public static final String TAG = "PayService -> ";

    /**
     * Backed by a ConcurrentHashMap, so adding or removing from any thread is allowed, and adding
     * a listener twice keeps a single entry.
     */
    public static final Set<PayListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<PayListener, Boolean>());

    public PayConfig payConfig;

    @Override
    public void removeListener(PayListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(PayListener listener) {
        listeners.add(listener);
    }

    @Override
    public void performPay(final String outTradeId, final int source,
            @Nullable final String scene, final PayResultCallback callback) {


        FragmentActivity activity = ActivityProvider.getInstance().getTopActivity();
        // With no usable activity, nothing is started and the callback gets onCancel.
        if (ActivityUtils.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }

        try {
            UniversalPayAPI.startPayActivity(activity, buildPayParams(outTradeId, source), new PayCallback() {
                @Override public void onSuccess() {
                    // The scene is recorded as paid before the caller's onSuccess runs.
                    ToastHelper2.getInstance().recordPaid(scene);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override public void onCancel() {

                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building params or starting the activity, including a
            // non-numeric access key, is logged and reported as a cancel.
            AppLogger.getLogger().error(TAG, "Failed to performPay. ", e);
            if (callback != null) {
                callback.onCancel();
            }
        }

    }

    @UniversalPayParams.Theme public final int convertTheme(int theme) {
        // Example: 1 maps to 1, and any other value such as 0, 2 or 5 maps to 2.
        return theme == 1
                ? 1
                : 2;
    }

    public final UniversalPayParams buildPayParams(String outTradeId, int source) {

        UniversalPayParams params = new UniversalPayParams();

        params.outTradeId = outTradeId;
        params.source = source;
        // Integer.parseInt throws on a non-numeric key; performPay catches this and reports it as
        // a cancel.
        params.accessKeyId = Integer.parseInt(AbTestConfig.getInstance().getAccessKeyId());
        // 集团支付平台鉴权
        params.outToken = LoginStore.getInstance().getToken();

        // Without a PayConfig, wxAppId, tcTerminal, host and theme keep the defaults of
        // UniversalPayParams.
        if (payConfig != null) {
            params.wxAppId = payConfig.getWxAppId();
            params.tcTerminal = payConfig.getTcTerminal();
            // 使用HostResolver解析出域名
            params.host = HostResolver.getInstance().resolveHost(payConfig.getHostKey());
            params.theme = convertTheme(payConfig.getTheme());
        }

        return params;
    }

    @Override
    public void setPayConfig(PayConfig config) {
        // Stored as given; null is accepted, and buildPayParams then skips every config-based
        // field.
        this.payConfig = config;
    }
}
