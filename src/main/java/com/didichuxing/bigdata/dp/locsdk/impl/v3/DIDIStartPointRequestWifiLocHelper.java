/*
 * Fetches a network location response early once the business state enters ORDER_WAIT, and caches
 * the body with an uptime stamp so callers can reuse it while it is fresh. The single instance
 * listens to BizManager after register(). A state change or a periodic requestWifiLocIfDue call
 * posts the request to the ThreadDispatcher worker, which writes volatile fields that
 * getValidCachedResponse reads. The enabled flag is read once from remote config at construction
 * and makes the other methods return early when off. setContext must run before any request can be
 * sent.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;

public class DIDIStartPointRequestWifiLocHelper implements BizStateListener {

    private DIDIStartPointRequestWifiLocHelper() {
        enabled = ApolloProxy.getStartPointRequestWifiLocApollo().isOpen;
    }


    /**
     * The JVM initializes this holder class only on the first getInstance call, and only once.
     */
    public static class SingletonHolder {
        public static DIDIStartPointRequestWifiLocHelper instance = new DIDIStartPointRequestWifiLocHelper();

        private SingletonHolder() {}
    }

    public static DIDIStartPointRequestWifiLocHelper getInstance() {
        return SingletonHolder.instance;
    }

    public BizState lastBizState = null;

    public long lastRequestTime = 0;

    public Context context = null;

    public volatile String cachedResponse = null;

    public volatile long responseTime = 0;

    public boolean enabled = false;

    public void register() {
        if (!enabled) {
            return;
        }
        BizManager.getInstance().addStateListener(this);
    }

    public void unregister() {
        if (!enabled) {
            return;
        }
        BizManager.getInstance().removeStateListener(this);
    }


    public String getValidCachedResponse() {
        if (!enabled) {
            return "";
        }
        long nowT = SystemClock.uptimeMillis();
        // A responseTime of 0 means no successful response yet. For example, with a threshold of
        // 60000, a response at 10000 and now at 50000, the age is 40000, so the cached body is
        // returned.
        if (responseTime != 0 && (nowT - responseTime) < ApolloProxy.getStartPointRequestWifiLocApollo().lastValidWifiTimeThreshold) {
            return cachedResponse;
        }
        return "";
    }

    @Override
    public void onBizStateChanged(final BizState bizState, String orderId, String driverPhone) {
        if (!enabled) {
            return;
        }
        if (bizState == BizState.ORDER_WAIT) {
            // Only the transition into ORDER_WAIT triggers a request, so repeated ORDER_WAIT
            // callbacks are ignored.
            if (bizState != lastBizState) {
                startRequest();
                // filter里的倍率需要重置
                Context context = this.context;
                if (context != null) {
                    FilterJammerLocationStrategyInterceptor.getInstance(context).resetDistMultiplier();
                }
            }
        }
        // Every state is recorded, so leaving and re-entering ORDER_WAIT fires again, and
        // requestWifiLocIfDue depends on this value.
        lastBizState = bizState;
    }

    public void setContext(Context context) {
        if (!enabled) {
            return;
        }
        this.context = context;
    }

    public final void startRequest() {
        if (!enabled) {
            return;
        }
        if (context == null) {
            return;
        }
        // The dispatcher is started lazily on the first request.
        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        ThreadDispatcher.getInstance().post(new Runnable() {

            @Override
            public void run() {

                DIDINLPRequester requester = new DIDINLPRequester(context);

                try {
                    NetUtils.HttpResponse httpResponse = requester.send(requester.buildRequest().build());
                    if (httpResponse != null) {
                        // Only a 200 response replaces the cache. Other codes and a null response
                        // keep the previous body.
                        if (httpResponse.httpRespCode == 200) {
                            cachedResponse = httpResponse.body;
                            // The body is written before the volatile timestamp, so a reader that
                            // sees the new time also sees the new body.
                            responseTime = SystemClock.uptimeMillis();

                            LogHelper.log("startRequestWifiLoc success response:" + httpResponse.toString());
                        } else {
                            LogHelper.log("startRequestWifiLoc fail response:" + httpResponse.toString());
                        }
                    }
                } catch (IOException e) {
                    LogHelper.log("startRequestWifiLoc fail :" + Log.getStackTraceString(e) + "");
                }
            }
        });
    }


    public void requestWifiLocIfDue() {

        if (!enabled) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // For example, with a threshold of 30000, the last request at 100000 and now at 125000,
        // the gap is 25000, so nothing is sent.
        if (lastBizState == BizState.ORDER_WAIT
                && (now - lastRequestTime) > ApolloProxy.getStartPointRequestWifiLocApollo().reqMinThreshold) {
            startRequest();
            // The time is stamped when the request is posted, not when it succeeds, so a failed
            // request still waits out the full interval.
            lastRequestTime = now;
        }
    }

}
