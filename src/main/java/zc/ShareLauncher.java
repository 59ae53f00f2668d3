/*
 * Passes a share request on to ShareApi.show, and does nothing when either the context or the
 * share info is null.
 */
package zc;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.onekeyshare.ShareApi;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import sharecallback.ShareCallbacks;

/**
 * 三方分享启动者
 *
 */
public final class ShareLauncher {

    /**
     * 分享类名
     */
    public static final String NAME = "hundredthirteenjwxtmua";


    public static void show(Context context, OneKeyShareInfo shareInfo, ShareCallbacks.SharePlatform listener) {

        if (context == null || shareInfo == null) {
          return;
        }

        // The context is cast to Activity, so any other kind of Context throws ClassCastException
        // here.
        ShareApi.show((Activity) context, shareInfo, listener);
    }

}
