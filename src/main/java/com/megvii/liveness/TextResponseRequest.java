/*
 * Network request that decodes the response body as UTF-8 text, pairs it with a cache entry built
 * from the response headers, and hands the text to the success listener.
 */
package com.megvii.liveness;

import java.io.UnsupportedEncodingException;

public class TextResponseRequest extends DeliveryRequest<String> {
    public final DeliveryResponse.Listener<String> listener;

    public TextResponseRequest(int method, String url, DeliveryResponse.Listener<String> listener,
                               DeliveryResponse.DeliveryListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        // With a null listener the response is discarded.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public DeliveryResponse<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is unavailable.
            parsed = new String(response.data);
        }
        Cache.Entry entry = DebugLog.parseCacheHeaders(response);
        return new DeliveryResponse<>(parsed, entry);
    }
}
