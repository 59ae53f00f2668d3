/*
 * Fetches voice bytes over HTTP: absolute http(s) URLs are used as given, and any other string is
 * treated as a path under SpiDepsApi.getBaseUrl(). The request is handed to Schedulers, and the
 * result goes to the caller's callback.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class HttpAudioFetcher {

    /**
     * http(s)开头的链接都是http(s)协议的url
     *
     * @param url url地址
     * @return 返回true http(s)协议, 否则 false
     */
    public static final boolean isHttpUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }
        // The check is case-sensitive, so "HTTP:" is treated as a relative path.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return true;
        }
        return false;
    }

    public void fetch(NetRequestCallback<byte[]> callback, @NonNull final String url) {
        // An empty URL returns without invoking the callback, so callers get no completion for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // The tag is the url as passed in, not the base-prefixed one.
                NetParam param = new NetParam.Builder()
                        .setRequestType(NetRequestType.SIMPLE_GET_DATA)
                        .setApiName(isHttpUrl(url) ? url : (SpiDepsApi.getBaseUrl() + url))
                        .setAutoRetry(false)
                        .setTag(url)
                        .build();
                NetRequestManager.getInstance().requestNew(param, callback);
            }
        });
    }
}
