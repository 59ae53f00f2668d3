/*
 * Sends one serving action: a request for the "dServingAction" method on the API host, carrying
 * tag, agent type and action type, with the answer going to the caller's callback.
 */
package request;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/** Sends a request of the order-serving component through the app's net layer. */
public final class ServingRequest {

    private ServingRequest() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void send(Context context, Integer tag, int agentType, int actionType, NetRequestCallback callback) {
        // The API host is read from the resolver on every send rather than kept, so each request
        // uses the host current at that moment.
        NetParam.Builder builder = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getApiHost())
                .setMethod("dServingAction")
                .addParam("tag", tag)
                .addParam("agent_type", agentType)
                .addParam("action_type", actionType);
        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
}
