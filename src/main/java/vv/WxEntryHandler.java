/*
 * Handles WeChat requests and share responses for an entry activity. A show-message or get-message
 * request sends the user to the home action and closes the activity. A share response goes first
 * to ShareResponseHandler and is then reported to ShareManager's listener as success, cancel or
 * failure for the platform set by setPlatform. The activity is finished after every response.
 */
package vv;

import android.app.Activity;
import android.content.Intent;

import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.logging.Logger;

import qc.Callbacks.BaseCallback;
import qc.Callbacks.ShareCallback;
import qc.ShareManager;
import wechat.WxResponseListener;

/**
 * 微信分享 ---- 结果回调处理
 */
public class WxEntryHandler implements WxResponseListener {

    /**
     * Static, so it is shared by all instances; it defaults to the WeChat chat platform, and
     * setPlatform must run before a response arrives for results to name another platform.
     */
    public static SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;

    public static void setPlatform(SharePlatform type) {
        platform = type;
    }

    /**
     * Starts whichever activity handles the implicit action set below in the default category,
     * then finishes the current activity.
     */
    public final void returnToHome(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        new StringBuilder().append("onReq start ").append(baseReq.getType());
        // Both message commands from WeChat lead home, while any other request type leaves the
        // activity open.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                returnToHome(activity);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                returnToHome(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        Logger.getLogger("Plugin").info("微信分享回调" + baseResp.errCode + " " + baseResp.errStr);
        // ShareResponseHandler receives the response first, whatever its code.
        ShareResponseHandler.getInstance().dispatch(baseResp);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareManager.getListener(ShareManager.getInstance()).onSuccess(platform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareManager.getListener(ShareManager.getInstance()).onCancel(platform);
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // Failure codes call onFail(platform), and when the listener is a ShareCallback
                // they also call the overload that carries the error code.
                BaseCallback listener = ShareManager.getListener(ShareManager.getInstance());
                listener.onFail(platform);
                if (listener instanceof ShareCallback) {
                    ((ShareCallback) listener).onFail(platform, baseResp.errCode);
                }
                break;
            default:
                break;
        }
        // Runs for every error code, including ones the switch does not list.
        activity.finish();
    }
}
