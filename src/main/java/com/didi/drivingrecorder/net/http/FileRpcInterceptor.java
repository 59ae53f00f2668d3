/*
 * Request interceptor that always fills headers and, only when the global isNeedSign switch is on,
 * signs the request. Signing cuts the sign payload segment out of the URL path, appends a
 * millisecond ts query parameter, and builds the signature with SignUtils.buildSignWithJson from
 * the timestamp and the decoded payload; unlike the other interceptors, no HTTP method goes into
 * it. The sign param is replaced, the URL is resolved through SignedRequest, and the rebuilt
 * request is passed down the chain.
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

public class FileRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public final String signParam = "sign";
    public final String timestampParam = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {

        HttpRpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);

        // Only the builder's URL is changed when a timestamp is added; with signing off, or with a
        // ts parameter already present, the original URL and params go through untouched apart
        // from headers.
        String url = chain.getRequest().getUrl();
        if (SignedRequest.isNeedSign) {
            String hostUrl = SignUtils.extractSignParam(url);
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }

            hostUrl = hostUrl.replace("SignParam=", "");
            hostUrl = URLDecoder.decode(hostUrl);

            String timestampStr = timestampParam + System.currentTimeMillis();
            // Example: .../upload becomes .../upload?ts=1234, while .../upload?a=1 becomes
            // .../upload?a=1&ts=1234.
            if (!url.contains("?" + timestampParam) && !url.contains("&" + timestampParam)) {
                if (url.contains("?")) {
                    url += "&" + timestampStr;
                } else {
                    url += "?" + timestampStr;
                }
                String getSign = SignUtils.buildSignWithJson(timestampStr, hostUrl, SignedRequest.isOnline, SignedRequest.src);
                LogUtils.logInfo("xc", "FileRpcInterceptor getSign =" +getSign);
                builder.removeParam(signParam);
                SignedRequest.addParam(builder, signParam, getSign);
                url = SignedRequest.resolveUrl(url);
                builder.setUrl(url);
            }
        }
        LogUtils.logInfo("xc", "FileRpcInterceptor end url=" +url);
        return chain.proceed(builder.build());
    }

}
