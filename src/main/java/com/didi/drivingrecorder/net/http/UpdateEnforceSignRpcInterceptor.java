/*
 * Rewrites each outgoing HTTP RPC request before passing it down the chain. It fills shared
 * headers and strips a sign path segment from the URL. When the URL has no ts parameter, it
 * appends a millisecond timestamp, computes a sign from the timestamp, the segment value and the
 * HTTP method, and replaces the sign and src params. SignedRequest's static isOnline and
 * isNeedSign flags choose the src value and whether signVersion is added.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import z50.LogUtils;

import z0.SignedRequest;
import z0.SignUtils;

/**
 * 请求 Sign 通用化
 */
public class UpdateEnforceSignRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public final String SignParam = "sign";
    public final String timestampPrefix = "ts=";
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // Edits go to a builder copy of the request; URL changes reach the request only through
        // setUrl.
        HttpRpcRequest.Builder requestBuilder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(requestBuilder);

        String url = chain.getRequest().getUrl();

        String signSegment = SignUtils.extractSignParam(url);
        if (!TextUtils.isEmpty(signSegment)) {
            // String.replace removes every occurrence of the slash-prefixed segment, not just the
            // first.
            url = url.replace("/"+signSegment, "");
        }
        String signParamValue = URLDecoder.decode(signSegment.replace("SignParam=", ""));
        // Uses wall-clock milliseconds, so two requests in the same millisecond carry the same ts.
        String timestamp = timestampPrefix + System.currentTimeMillis();
        // Only URLs without a ts parameter get a timestamp and a new sign. A URL that already has
        // one keeps its params and gets only the filled headers.
        if (!url.contains("?" + timestampPrefix) && !url.contains("&" + timestampPrefix)) {
            // Keeps the query syntax valid: "/a?x=1" becomes "/a?x=1&ts=…", and "/a" becomes
            // "/a?ts=…".
            if (url.contains("?")) {
                url = url + "&" + timestamp;
            } else {
                url = url + "?" + timestamp;
            }
            // The same value is signed and sent as src, so the server sees a src matching the
            // sign: "2" when online, "101" otherwise.
            String isLP ;
            if(SignedRequest.isOnline){
                isLP = "2";
            }else {
                isLP = "101";
            }
            String sign = SignUtils.buildSign(timestamp , signParamValue, chain.getRequest().method(), SignedRequest.isOnline, isLP);
            LogUtils.log("xc", "HttpRpcInterceptor getSign =" + sign);
            // Removing first leaves a single sign param instead of a stale one beside the new one.
            requestBuilder.removeParam(SignParam);
            SignedRequest.addParam(requestBuilder,SignParam , sign);
            if (!SignedRequest.isNeedSign) {
                SignedRequest.addParam(requestBuilder, "signVersion", "2.0");
            }
            requestBuilder.removeParam("src");
            requestBuilder.addParam("src", isLP);

            // Only this branch sets the URL, so a URL that already had ts is sent unchanged, with
            // its sign segment still in place.
            requestBuilder.setUrl(url);
        }
        LogUtils.log("xc", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(requestBuilder.build());
    }
}
