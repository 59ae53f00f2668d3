/*
 * Intercepts each push message passing through a chain, routes some of them to the push manager by
 * delivery action and channel type, and then always hands the message on. intercept pulls the
 * context and message from the chain, and handle chooses between the pass-through and click paths.
 * The two dispatch methods wrap the text in a push body. The pass-through path reads a key from
 * the JSON payload to pick the business target, while the click path dispatches the raw bytes.
 */
package belvanor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;

import ht.Interceptor;
import ht.PushMessage2;

import org.json.JSONException;
import org.json.JSONObject;

import pt.Logger2;

public class LegacyBelvaNor implements Interceptor {

    /**
     * A null message stops here. Pass-through arrivals from three channels and clicks from four go
     * on; Huawei sits in both lists, so its path depends on the action. Any other pairing is only
     * logged.
     */
    private void handle(Context context,  String message, String type, ExternalMessage.Action action) {
        Logger2.info("LegacyExternalBelvaNor#handle: " + type + "|" + action);

        if (message == null) {
            return;
        }

        if (action == ExternalMessage.Action.PASS_THROUGH_ARRIVE) {
            if (TextUtils.equals(type, DPushType.GEITUI_PUSH.getName()) || TextUtils.equals(type, DPushType.HUAWEI_PUSH.getName()) || TextUtils.equals(type, DPushType.MSGGATE_PUSH.getName())) {
                dispatchGeTuiPush(context,  message, type, action);
            }
        } else if (action == ExternalMessage.Action.CLICK) {
            if (TextUtils.equals(type, DPushType.XIAOMI_PUSH.getName()) || TextUtils.equals(type, DPushType.HUAWEI_PUSH.getName()) || TextUtils.equals(type, DPushType.VIVO_PUSH.getName()) || TextUtils.equals(type, DPushType.OPPO_PUSH.getName())) {
                dispatchXiaomiPush(context, message, type, action);
            }
        }
    }

    /**
     * 透传消息入口，进行业务分发。
     */
    public final void dispatchGeTuiPush(Context context, String message, String type, ExternalMessage.Action action) {
        try {
            if (!TextUtils.isEmpty(message)) {
                DPushBody pushBody = new DPushBody();
                pushBody.setData(message.getBytes());
                // A payload that is not JSON, or whose lt is not an int, throws before any
                // dispatch and is only printed.
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("lt")) {
                    int type2 = jsonObject.getInt("lt");
                    DPushManager.getInstance().dispatcherPush(DPushType.GEITUI_PUSH.getName(), pushBody, type2 + "");
                } else {
                    // Without lt, businessid picks the key, or -1 when it is absent. For example
                    // {"businessid":7} dispatches under "7", then under "try_driver", and then
                    // shows a notice.
                    int type2 = jsonObject.optInt("businessid", -1);
                    DPushManager.getInstance().dispatcherPush(DPushType.GEITUI_PUSH.getName(), pushBody, type2 + "");

                    DPushManager.getInstance().dispatcherPush(DPushType.GEITUI_PUSH.getName(), pushBody, "try_driver");

                    //直接弹框
                    DPushManager.getInstance().onNotice(pushBody.getData(), context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受小米推送消息
     */
    public final void dispatchXiaomiPush(Context context, String message, String type, ExternalMessage.Action action) {
        // There is no empty check here because handle has already dropped null. The key is always
        // the Xiaomi channel name, whatever the incoming type.
        DPushBody pushBody = new DPushBody();
        pushBody.setData(message.getBytes());
        DPushManager.getInstance().dispatcherPush(DPushType.XIAOMI_PUSH.getName(), pushBody);
    }

    @Override
    public void intercept(Chain chain) {
        Context context = chain.getContext();
        PushMessage2 pushMessage2 = chain.getMessage();
        PushMessage2 pushMessage = pushMessage2;
        handle(context, pushMessage.message, pushMessage.type, pushMessage.action);
        // Runs after handle whatever it did, so later interceptors still see the message.
        chain.proceed(pushMessage2);
    }
}
