/*
 * Signs every request regardless of the global isNeedSign switch: it fills headers, removes the
 * sign payload segment from the URL path, appends a ts timestamp, and signs the timestamp, the
 * decoded payload and the HTTP method. It then replaces the sign and src params and resolves the
 * final URL before passing the request on.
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

public class HttpEnforceSignRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    public final String signParam = "sign";
    public final String timestampParam = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {

        HttpRpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);

        String url = chain.getRequest().getUrl();
        String hostUrl = SignUtils.extractSignParam(url);
        if (!TextUtils.isEmpty(hostUrl)) {
            url = url.replace("/" + hostUrl, "");
        }

        // The extracted text minus its SignParam= prefix, URL-decoded, is the payload fed to the
        // signature; an empty extraction signs an empty payload.
        hostUrl = hostUrl.replace("SignParam=", "");
        hostUrl = URLDecoder.decode(hostUrl);

        String timestampStr = timestampParam + System.currentTimeMillis();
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
            // The extra signVersion=2.0 param is added only when the global switch is off, so the
            // same request gets two different param sets depending on that flag.
            if (!SignedRequest.isNeedSign) {
                SignedRequest.addParam(builder, "signVersion", "2.0");
            }
            builder.removeParam("src");
            builder.addParam("src", SignedRequest.src);

            url = SignedRequest.resolveUrl(url);
            builder.setUrl(url);
        }
        LogUtils.logInfo("xc", "HttpRpcInterceptor end url=" +url);
        return chain.proceed(builder.build());
    }

}
