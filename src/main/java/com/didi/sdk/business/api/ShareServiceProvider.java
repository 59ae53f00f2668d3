package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

import callback.Callback;
import kotlin.Unit;

/**
 * The app's share service (vp.WeChatShareProvider): shares a link or a picture to WeChat friends
 * (type 0) or moments (type 1), opens a WeChat mini program, and hands a jump to another app on.
 */
public interface ShareServiceProvider {

    void init(Context context);

    void setCallback(ShareSettings callback);

    void share(FragmentActivity activity, ShareModel model, ShareResultCallback callback);

    boolean sendMiniProgram(@NonNull String userName, int miniProgramType, String path, @Nullable String data);

    void shareWithImage(int type, FragmentActivity activity, String title, String description, String targetUrl,
                        Bitmap imageData, JSONObject miniProgramJo, ShareResultCallback callback);

    void shareWithUrl(int type, FragmentActivity activity, String title, String description, String targetUrl,
                      String imageUrl, JSONObject miniProgramJo, ShareResultCallback callback);

    void jumpThirdPlatform(Context context, JumpThirdPlatform thirdPlatform, Callback<Unit> callback);

    /** Where a share goes: 0 WeChat friends, 1 WeChat moments. */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareType {
    }

    /** The share settings the config server gives (screenshot_share). */
    class ShareSettings {
    }

    /** What a share sends: the link card for WeChat friends or for moments. */
    class ShareModel {
        public WXModel mShareWXFriends;
        public WXModel mShareWXCircle;

        /** One link card: its title, text, link and icon. */
        public static class WXModel {
            public String share_title;
            public String share_content;
            public String share_url;
            public String share_icon_url;
        }
    }

    /** Told how a share of the given type went. */
    interface ShareResultCallback {
        void onComplete(@ShareType int type);

        void onError(@ShareType int type);

        void onCancel(@ShareType int type);

        void onProgress(@ShareType int type, int progress);
    }

    /** A jump to another app that the service hands on. */
    class JumpThirdPlatform {
    }
}
