/*
 * Stand-in for the WeChat base module's service function (outside code, under the shrunk name its
 * callers use): a service that hears what WeChat sends to the app's WeChat entry page.
 */
package wxservice;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXEntryFunction {

    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
