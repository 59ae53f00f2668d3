package orderservingapi;

import com.didi.sdk.foundation.net.NetRequestCallback;

/** Sends the order-serving component's requests through the app's net layer. */
public interface NetRequester {

    void request(Integer tag, int agentType, int actionType, NetRequestCallback callback);
}
