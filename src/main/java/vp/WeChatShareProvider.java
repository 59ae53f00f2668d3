/*
 * Implements the share service for WeChat on top of OneKeyShareHelper. The image and URL entry
 * points build a OneKeyShareInfo through buildShareInfo, with the WeChat app id and optional
 * mini-program fields, and choose chat or moments from a type code. The image variant first
 * shrinks and saves the bitmap through ScreenShotHelper. Caller callbacks are wrapped in
 * WeChatShareCallback, which tags each event with the type code, 0 for chat and 1 for moments.
 * sendMiniProgram skips this path and sends a launch request directly through the WeChat SDK.
 */
package vp;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.foundation.share.view.JumpOtherAppInterceptManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONObject;

import callback.Callback;
import sharecallback.ShareCallbacks;
import spi.ServiceProvider;

@ServiceProvider(ShareServiceProvider.class)
public class WeChatShareProvider implements ShareServiceProvider {
    /**
     * Empty: this provider has nothing to set up or configure.
     */
    @Override
    public void init(Context context) {


    }

    @Override
    public void setCallback(ShareSettings callback) {

    }

    @Override
    public void share(FragmentActivity activity, ShareModel model, ShareResultCallback callback) {
        ShareModel.WXModel wxShareObject = null;
        SharePlatform platform = null;

        // Friends wins when both targets are set. With neither set, the call returns without
        // invoking the callback.
        if (model.mShareWXFriends != null) {
            wxShareObject = model.mShareWXFriends;
            platform = SharePlatform.WXCHAT_PLATFORM;
        } else if (model.mShareWXCircle != null) {
            wxShareObject = model.mShareWXCircle;
            platform = SharePlatform.WXMOMENTS_PLATFORM;
        }
        if (wxShareObject == null || platform == null) {
            return;
        }
        // Moments maps to type 1 and chat to 0, the same codes shareWithImage and shareWithUrl
        // take. No wrapper is made for a null callback, since the wrapper forwards without null
        // checks.
        OneKeyShareHelper.shareToPlatform(activity,
                wxShareObject.share_title,
                wxShareObject.share_content,
                wxShareObject.share_url,
                wxShareObject.share_icon_url,
                null,
                platform,
                callback == null ? null :
                        new WeChatShareCallback(
                                platform == SharePlatform.WXMOMENTS_PLATFORM ?
                                        1 :
                                        0,
                                callback));
    }

    @Override
    public boolean sendMiniProgram(@NonNull String userName, int miniProgramType, String path, @Nullable String data) {
        // The SDK handle uses the app id from AbTestConfig, while buildShareInfo takes it from
        // AppInfoProvider.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(
                AppContextProvider.getInstance().getContext(),
                AbTestConfig.getInstance().getWxAppId());
        if (wxapi != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.miniprogramType = miniProgramType;
            req.path = path;
            // The optional data travels as the request's transaction string.
            req.transaction = data;
            // The result is sendReq's own return value. A null API handle yields false.
            return wxapi.sendReq(req);
        }
        return false;
    }

    @Override
    public void shareWithImage(int type, FragmentActivity activity, String title, String description, String targetUrl, Bitmap imageData, JSONObject miniProgramJo, ShareResultCallback callback) {
        OneKeyShareInfo shareInfo = buildShareInfo(title, description, targetUrl, miniProgramJo);
        // Type 1 selects moments; any other value, not only 0, selects chat.
        shareInfo.platform = type == 1 ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;

        shareInfo.imageData = imageData;
        if (shareInfo.imageData != null) {
            // The bitmap is first shrunk under the size estimate, then saved with notify set,
            // which on Android Q and later also adds it to the gallery.
            Bitmap bitmap = ScreenShotHelper.getInstance().scaleBitmapTo10Mb(shareInfo.imageData);
            if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                String imagePath = ScreenShotHelper.getInstance().saveToFile(bitmap, true);
                // A saved file replaces the in-memory bitmap, so only the path is shared. If
                // saving fails, or the bitmap has no area, the scaled bitmap is sent instead.
                if (imagePath != null) {
                    shareInfo.imageData = null;
                    shareInfo.imagePath = imagePath;
                } else {
                    shareInfo.imageData = bitmap;
                }
            } else {
                shareInfo.imageData = bitmap;
            }
        }

        // Left null when no callback is given.
        WeChatShareCallback shareCallback = null;
        if (callback != null) {
            shareCallback = new WeChatShareCallback(type, callback);
        }
        OneKeyShareHelper.share(activity, shareInfo, shareCallback);
    }

    @Override
    public void shareWithUrl(int type, FragmentActivity activity, String title, String description, String targetUrl, String imageUrl, JSONObject miniProgramJo, ShareResultCallback callback) {
        OneKeyShareInfo shareInfo = buildShareInfo(title, description, targetUrl, miniProgramJo);
        shareInfo.platform = type == 1 ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;

        // Only a remote image URL is passed here; no bitmap is scaled or saved.
        shareInfo.imageUrl = imageUrl;
        WeChatShareCallback shareCallback = null;
        if (callback != null) {
            shareCallback = new WeChatShareCallback(type, callback);

        }
        OneKeyShareHelper.share(activity, shareInfo, shareCallback);
    }


    @Override
    public void jumpThirdPlatform(Context context, JumpThirdPlatform thirdPlatform, Callback<Unit> callback) {
        // Interception and any jump are left entirely to JumpOtherAppInterceptManager.
        JumpOtherAppInterceptManager.interceptJump(context, thirdPlatform, callback);
    }

    public final OneKeyShareInfo buildShareInfo(String title,
                                           String description,
                                           String targetUrl,
                                           JSONObject miniProgramJo) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = title;
        shareInfo.content = description;
        shareInfo.url = targetUrl;

        // The extra map always holds wxAppId. Mini-program keys are added only when miniProgramJo
        // is present.
        shareInfo.extra = new HashMap<>();
        shareInfo.extra.put("wxAppId", AppInfoProvider.getInstance().getAppInfo().getWxAppId());
        if (miniProgramJo != null) {
            // optString supplies org.json's default for missing keys, so absent fields do not
            // throw.
            shareInfo.extra.put("appId", miniProgramJo.optString("appId"));
            shareInfo.extra.put("path", miniProgramJo.optString("path"));
            shareInfo.extra.put("miniprogramType", miniProgramJo.optString("miniprogramType"));
            // Marks the share as a mini-program card. Without miniProgramJo, type keeps
            // OneKeyShareInfo's default.
            shareInfo.type = "miniApp";
        }
        return shareInfo;
    }

    /**
     * Adapts OneKeyShare callbacks to a ShareResultCallback. It ignores the reported platform and
     * passes the stored share type instead. The wrapped callback must be non-null.
     */
    public static class WeChatShareCallback implements ShareCallbacks.ShareCallback {
        @ShareType
        public int shareType;
        public ShareResultCallback callback;

        public WeChatShareCallback(@ShareType int shareType, ShareResultCallback callback) {
            this.shareType = shareType;
            this.callback = callback;
        }

        @Override
        public void onFail(SharePlatform sharePlatform) {
            callback.onError(this.shareType);
        }

        @Override
        public void onComplete(SharePlatform sharePlatform) {
            callback.onComplete(this.shareType);
        }

        @Override
        public void onProgress(SharePlatform sharePlatform, int progress) {
            callback.onProgress(this.shareType, progress);
        }

        @Override
        public void onCancel(SharePlatform sharePlatform) {
            callback.onCancel(this.shareType);
        }

    }
}
