package mk;

import com.didi.sdk.foundation.net.NetRequestCallback;

import request.RequestParams;

/**
 * Sends the grab (strive) request of an order from the order list; returns the request's tag.
 */
public interface StriveRequester {
    Object requestStrive(String oid, String pushToken, RequestParams params, boolean isGrabFromDmcMsg,
                         NetRequestCallback<String> callback);
}
