/*
 * Part of the backend stand-in (stands in for the app's business-config server): "dGetConfig"
 * answers the config values kept here (key to value, e.g. "wechat_id", "service_number").
 * {@link #change} changes them and tells the app by the config push: a common message of type 22,
 * after which the app asks for the config again.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigEndpoint implements EndpointHandler {

    public static final ConfigEndpoint INSTANCE = new ConfigEndpoint();

    /** The common message type of the config push. */
    public static final int PUSH_CONFIG_CHANGED = 22;

    /** The config values, key to value. */
    public final Map<String, Object> values = new LinkedHashMap<>();

    private ConfigEndpoint() {
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        return OnlineStatusEndpoint.ok(new LinkedHashMap<>(values));
    }

    /** Sets the config values and pushes the config push to the app. */
    public static void change(BackendState state, Map<String, Object> changed) {
        synchronized (INSTANCE) {
            INSTANCE.values.putAll(changed);
        }
        com.google.gson.JsonObject common = new com.google.gson.JsonObject();
        common.addProperty("type", PUSH_CONFIG_CHANGED);
        common.addProperty("msg", "");
        int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
        byte[] msg = new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder().type(payloadType)
                .payload(okio.ByteString.encodeUtf8(common.toString())).build().toByteArray();
        state.queueAppPush(payloadType, msg);
    }
}
