package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.RpcRequest;
import com.didichuxing.foundation.net.rpc.http.RpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import util.Logger;

import sign.SignUtil;
import z0.SignedRequest;

/**
 * Signs file requests only when SignedRequest.isNeedSign is set; otherwise only the headers are
 * filled in.
 */
public class FileRpcInterceptor implements RpcInterceptor<RpcRequest, RpcResponse> {
    public final String signParam = "sign";
    public final String timestampParam = "ts=";

    @Override
    public RpcResponse intercept(RpcChain<RpcRequest, RpcResponse> chain) throws IOException {

        RpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);

        String url = chain.getRequest().getUrl();
        if (SignedRequest.isNeedSign) {
            String hostUrl = SignUtil.extractSignParam(url);
            // An empty sign segment leaves the URL as is; hostUrl must not be null, since the next
            // lines call replace on it.
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }

            // The sign segment arrives as "SignParam=<url-encoded>"; the prefix is stripped and
            // the rest decoded before signing.
            hostUrl = hostUrl.replace("SignParam=", "");
            hostUrl = URLDecoder.decode(hostUrl);

            String timestampStr = timestampParam + System.currentTimeMillis();
            // If the URL already has a ts parameter, nothing is signed and the URL is not replaced
            // on the builder, so the stripped segment only affects the log line.
            if (!url.contains(timestampParam)) {
                if (url.contains("?")) {
                    url += "&" + timestampStr;
                } else {
                    url += "?" + timestampStr;
                }
                // Unlike the other interceptors, the HTTP method is left out of the signature.
                String getSign = SignUtil.buildSignWithoutMethod(timestampStr, hostUrl, SignedRequest.isOnline, SignedRequest.src);
                Logger.info("xc", "FileRpcInterceptor getSign =" +getSign);
                builder.removeParam(signParam);
                SignedRequest.addParam(builder, signParam, getSign);
                url = SignedRequest.resolveUrl(url);
                builder.setUrl(url);
            }
        }
        Logger.info("xc", "FileRpcInterceptor end url=" +url);
        return chain.proceed(builder.build());
    }

}
