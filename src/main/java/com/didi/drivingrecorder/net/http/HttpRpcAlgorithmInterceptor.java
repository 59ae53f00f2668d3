/*
 * Signs or tags algorithm requests with a detectId read from the sign payload embedded in the URL.
 * The payload is cut from the path, decoded and parsed as JSON by getDetectId, and a positive id
 * becomes a detectId query parameter. With signing on, that parameter is appended together with a
 * ts timestamp and both are covered by the signature; with signing off, only the detectId is
 * appended and any sign param is removed before the URL is resolved and the request continues.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;

import q5.JsonUtils;
import z50.LogUtils;

import z0.SignUtils;
import z0.SignedRequest;

public class HttpRpcAlgorithmInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String TAG = "AlgorithmInterceptor";
    public static final String TIMESTAMP_PARAM = "ts=";
    public static final String SIGN_PARAM = "sign";
    public static final String DETECT_ID_PARAM = "detectId=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);
        String url = chain.getRequest().getUrl();
        String hostUrl = SignUtils.extractSignParam(url);
        if (!TextUtils.isEmpty(hostUrl)) {
            url = url.replace("/" + hostUrl, "");
        }
        hostUrl = hostUrl.replace("SignParam=", "");
        hostUrl = URLDecoder.decode(hostUrl);
        // Example: a payload parsing to detectId 7 yields detectId=7; a missing field parses to 0
        // and, like a parse failure returning -1, yields an empty string so nothing is added.
        int detectId = getDetectId(hostUrl);
        String detectIdStr = detectId <= 0 ? "" : DETECT_ID_PARAM + detectId;

        if (SignedRequest.isNeedSign) {
            // The detectId rides inside the signed string, e.g. ts=1234&detectId=7, so it is
            // appended and signed together; if the URL already has a ts param, neither is added.
            String timestampStr = TIMESTAMP_PARAM + System.currentTimeMillis() + (TextUtils.isEmpty(detectIdStr) ? "" : "&" + detectIdStr);
            if (!url.contains("?" + TIMESTAMP_PARAM) && !url.contains("&" + TIMESTAMP_PARAM)) {
                if (url.contains("?")) {
                    url += "&" + timestampStr;
                } else {
                    url += "?" + timestampStr;
                }
                String getSign = SignUtils.buildSign(timestampStr, hostUrl, chain.getRequest().method(), SignedRequest.isOnline, SignedRequest.src);
                LogUtils.logInfo("xc", "HttpRpcInterceptor getSign =" + getSign);
                builder.removeParam(SIGN_PARAM);
                SignedRequest.addParam(builder, SIGN_PARAM, getSign);
                url = SignedRequest.resolveUrl(url);
                builder.setUrl(url);
            }
        } else {
            // Skipped if the URL already mentions detectId= anywhere, so the parameter is not
            // added twice.
            if (!url.contains(DETECT_ID_PARAM) && !TextUtils.isEmpty(detectIdStr)) {
                if (url.contains("?")) {
                    url += "&" + detectIdStr;
                } else {
                    url += "?" + detectIdStr;
                }
            }
            builder.removeParam(SIGN_PARAM);
            url = SignedRequest.resolveUrl(url);
            builder.setUrl(url);
        }
        LogUtils.logInfo("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(builder.build());
    }


    /**
     * Returns -1 for an empty payload, a null parse result or any throwable during parsing, which
     * is logged rather than rethrown.
     */
    public final int getDetectId(String hostUrl) {
        if (TextUtils.isEmpty(hostUrl)) return -1;
        try {
            AlgorithmCommonParams algorithmCommonParams = JsonUtils.fromJson(hostUrl, AlgorithmCommonParams.class);
            if (algorithmCommonParams != null) {
                return algorithmCommonParams.getDetectId();
            }
        } catch (Throwable t) {
            LogUtils.error(TAG, "获取detectId异常:" + Log.getStackTraceString(t));
        }
        return -1;
    }

    public static class AlgorithmCommonParams implements Serializable {
        private int detectId;

        public void setDetectId(int detectId) {
            this.detectId = detectId;
        }

        public int getDetectId() {
            return detectId;
        }
    }
}
