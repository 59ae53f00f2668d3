/*
 * Stand-in for the WeChat base module's listener (outside code: WeChat sign-in and sharing): hears
 * what the WeChat app sends back to the app's WeChat entry page.
 */
package wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxResponseListener {

    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
