/*
 * Handles WeChat entry callbacks registered under WXEntryFunction. When WeChat launches the app
 * with a ShowMessageFromWX request, the message's extra string is parsed into a Uri. That Uri
 * becomes the data of the app's navigation intent, which is then started from the given activity.
 * Other request types and all responses are ignored.
 */
package vp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.NavigationHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import wxentry.WXEntryHandler;
import wxservice.WXEntryFunction;

@Service(function = WXEntryFunction.class)
public class WeChatMiniHandler implements WXEntryHandler {
    public static final String LOG_TAG = "WeChatMiniHandler -> ";

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        if (baseReq instanceof ShowMessageFromWX.Req) {
            AppLogger.getInstance().info(LOG_TAG, "App launched by WeChat.");
            NavigationHelper navigationHelper = NavigationHelper.getInstance();
            Intent intent = navigationHelper.createIntent(activity);

            intent.setData(parseUri(((ShowMessageFromWX.Req) baseReq).message.messageExt));

            navigationHelper.startActivity(activity, intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {

    }

    @Nullable
    public final Uri parseUri(String uriString) {
        Uri uri = null;
        // Any parse exception is printed and null is returned, so the intent then carries no data.
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}
