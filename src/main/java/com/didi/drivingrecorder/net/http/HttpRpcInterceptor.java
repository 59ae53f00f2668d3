/*
 * Default request interceptor that fills headers and then, depending on the global isNeedSign
 * switch, either signs the request or strips signing from it. Signing cuts the sign payload out of
 * the URL path, appends a ts timestamp and signs the timestamp, the decoded payload and the HTTP
 * method; the unsigned path cuts the same segment and removes any sign param. Both paths resolve
 * the URL through SignedRequest before passing the request on.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import z50.LogUtils;

import z0.SignUtils;
import z0.SignedRequest;

public class HttpRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public final String signParam = "sign";
    public final String timestampParam = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {

        HttpRpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);

        String url = chain.getRequest().getUrl();
        if (SignedRequest.isNeedSign) {
            String hostUrl = SignUtils.extractSignParam(url);
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }

            hostUrl = hostUrl.replace("SignParam=", "");
            hostUrl = URLDecoder.decode(hostUrl);

            String timestampStr = timestampParam + System.currentTimeMillis();
            // If the URL already has ts as a query parameter, nothing is signed and the builder
            // keeps the request's original URL, so the path segment cut above is not applied.
            if (!url.contains("?" + timestampParam) && !url.contains("&" + timestampParam)) {
                if (url.contains("?")) {
                    url += "&" + timestampStr;
                } else {
                    url += "?" + timestampStr;
                }
                String getSign = SignUtils.buildSign(timestampStr, hostUrl, chain.getRequest().method(), SignedRequest.isOnline, SignedRequest.src);
                LogUtils.logInfo("xc", "HttpRpcInterceptor getSign =" +getSign);
                builder.removeParam(signParam);
                SignedRequest.addParam(builder, signParam, getSign);
                url = SignedRequest.resolveUrl(url);
                builder.setUrl(url);
            }
        } else {
            String hostUrl = SignUtils.extractSignParam(url);
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }
            // Unlike the signing path, this branch rewrites the builder's URL unconditionally.
            builder.removeParam(signParam);
            url = SignedRequest.resolveUrl(url);
            builder.setUrl(url);
        }
        LogUtils.logInfo("xc", "HttpRpcInterceptor end url=" +url);
        return chain.proceed(builder.build());
    }

}
