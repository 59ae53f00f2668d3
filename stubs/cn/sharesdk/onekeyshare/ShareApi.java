/*
 * Stand-in for the share SDK's one-key share (outside code): shows one platform's share and shares
 * it. No panel is drawn here: the listener is told the platform, and the content is handed to that
 * platform's app through the OneKeyShare stand-in, which keeps it.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.Collections;

import sharecallback.ShareCallbacks;

public final class ShareApi {

    private ShareApi() {
    }

    public static void show(Activity activity, OneKeyShareInfo shareInfo, ShareCallbacks.SharePlatform listener) {
        if (listener != null) {
            listener.onPlatformSelected(shareInfo.platform);
        }
        ShareInfo share = new ShareInfo();
        share.title = shareInfo.title;
        share.content = shareInfo.content;
        share.url = shareInfo.url;
        share.imageUrl = shareInfo.imageUrl != null ? shareInfo.imageUrl : shareInfo.imagePath;
        share.extra = shareInfo.extra;
        share.type = shareInfo.type;
        share.platforms = Collections.singletonList(shareInfo.platform);
        OneKeyShare.share(null, share, null, null, null);
    }
}
