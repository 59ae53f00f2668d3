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
 * Signs only when SignedRequest.isNeedSign is set; in both branches the sign segment is removed
 * from the URL path.
 */
public class HttpRpcInterceptor implements RpcInterceptor<RpcRequest, RpcResponse> {
    public final String signParam = "sign";
    public final String timestampParam = "ts=";

    @Override
    public RpcResponse intercept(RpcChain<RpcRequest, RpcResponse> chain) throws IOException {

        RpcRequest.Builder builder = chain.getRequest().toBuilder();
        SignedRequest.fillHeaders(builder);

        String url = chain.getRequest().getUrl();
        if (SignedRequest.isNeedSign) {
            String hostUrl = SignUtil.extractSignParam(url);
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }

            // hostUrl must not be null here: replace is called even when it is empty.
            hostUrl = hostUrl.replace("SignParam=", "");
            hostUrl = URLDecoder.decode(hostUrl);

            String timestampStr = timestampParam + System.currentTimeMillis();
            // An existing ts leaves the request unsigned, with the original URL on the builder.
            if (!url.contains(timestampParam)) {
                if (url.contains("?")) {
                    url += "&" + timestampStr;
                } else {
                    url += "?" + timestampStr;
                }
                String getSign = SignUtil.buildSign(timestampStr, hostUrl, chain.getRequest().getMethod(), SignedRequest.isOnline, SignedRequest.src);
                Logger.info("xc", "HttpRpcInterceptor getSign =" +getSign);
                builder.removeParam(signParam);
                SignedRequest.addParam(builder, signParam, getSign);
                url = SignedRequest.resolveUrl(url);
                builder.setUrl(url);
            }
        } else {
            String hostUrl = SignUtil.extractSignParam(url);
            if (!TextUtils.isEmpty(hostUrl)) {
                url = url.replace("/" + hostUrl, "");
            }
            // Unsigned path removes any sign parameter before sending.
            builder.removeParam(signParam);
            url = SignedRequest.resolveUrl(url);
            builder.setUrl(url);
        }
        Logger.info("xc", "HttpRpcInterceptor end url=" +url);
        return chain.proceed(builder.build());
    }

}
