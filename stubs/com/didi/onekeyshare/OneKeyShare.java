/*
 * Stand-in for the OneKeyShare SDK (outside code), which hands a share to the app of its platform
 * (WeChat, Alipay). No such app runs here: the stand-in keeps what each platform's app was handed
 * (HANDED, in order) and tells the callback the share went through.
 */
package com.didi.onekeyshare;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sharecallback.ShareCallbacks;

public final class OneKeyShare {

    /** One share as the platform's app got it. */
    public static final class Handed {
        public final SharePlatform platform;
        public final ShareInfo info;

        Handed(SharePlatform platform, ShareInfo info) {
            this.platform = platform;
            this.info = info;
        }

        @Override
        public String toString() {
            return platform.appPackage + " (" + platform + "): \"" + info.title + "\" \"" + info.content + "\" " + info.url
                    + (info.imageUrl != null && !info.imageUrl.isEmpty() ? " picture " + info.imageUrl : "");
        }
    }

    public static final List<Handed> HANDED = new CopyOnWriteArrayList<>();

    private OneKeyShare() {
    }

    /** Hands the share to the app of each platform it names; the panel and page arguments are unused here. */
    public static void share(FragmentActivity activity, ShareInfo shareInfo, Object panelCallback,
                             ShareCallbacks.ShareCallback callback, Object pageOptions) {
        if (shareInfo == null || shareInfo.platforms == null) {
            return;
        }
        for (SharePlatform platform : shareInfo.platforms) {
            HANDED.add(new Handed(platform, shareInfo));
            if (callback != null) {
                callback.onComplete(platform);
            }
        }
    }
}
