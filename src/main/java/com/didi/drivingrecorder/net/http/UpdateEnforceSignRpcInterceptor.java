package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import logging.TraceLog;

import z0.SignedRequest;
import sign.SignUtils;

/**
 * 请求 Sign 通用化
 */
public class UpdateEnforceSignRpcInterceptor implements RpcInterceptor<HttpRequest, HttpResponse> {
    public final String SignParam = "sign";
    public final String timestampPrefix = "ts=";
    @Override
    public HttpResponse intercept(RpcChain<HttpRequest, HttpResponse> chain) throws IOException {
        // Headers, params and URL are changed on a copy of the request, and only the built copy is
        // sent on.
        HttpRequest.Builder requestBuilder = chain.getRequest().newBuilder();
        SignedRequest.fillHeaders(requestBuilder);

        String url = chain.getRequest().getUrl();

        String signSegment = SignUtils.findSignSegment(url);
        if (!TextUtils.isEmpty(signSegment)) {
            // The sign segment is removed from the path, so it is not sent as part of the URL.
            url = url.replace("/"+signSegment, "");
        }
        String signParamValue = URLDecoder.decode(signSegment.replace("SignParam=", ""));
        String timestamp = timestampPrefix + System.currentTimeMillis();
        // Only URLs without "ts=" get a timestamp and a new sign. A URL that already has one keeps
        // its params and gets only the filled headers.
        if (!url.contains(timestampPrefix)) {
            if (url.contains("?")) {
                url = url + "&" + timestamp;
            } else {
                url = url + "?" + timestamp;
            }
            String isLP ;
            if(SignedRequest.isOnline){
                isLP = "2";
            }else {
                isLP = "101";
            }
            // The timestamp passed here still includes the "ts=" prefix, and isLP must match the
            // src value set below.
            String sign = SignUtils.buildSign(timestamp , signParamValue, chain.getRequest().getMethod(), SignedRequest.isOnline, isLP);
            TraceLog.log("xc", "HttpRpcInterceptor getSign =" + sign);
            // Removing the param before adding it keeps a single sign param in the request.
            requestBuilder.removeParam(SignParam);
            SignedRequest.putParam(requestBuilder,SignParam , sign);
            if (!SignedRequest.isNeedSign) {
                SignedRequest.putParam(requestBuilder, "signVersion", "2.0");
            }
            requestBuilder.removeParam("src");
            requestBuilder.setParam("src", isLP);

            // The URL is replaced only here, so the appended timestamp travels with the sign
            // computed from it.
            requestBuilder.setUrl(url);
        }
        TraceLog.log("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(requestBuilder.build());
    }
}
