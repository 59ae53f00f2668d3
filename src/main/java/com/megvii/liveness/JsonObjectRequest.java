/*
 * Request whose optional JSONObject body is sent as its string form and whose response bytes are
 * decoded into a JSONObject. The charset is picked by DebugLog.parseCharset from the response
 * headers, with utf-8 passed as the default, and cache headers are attached to a successful
 * result.
 */
package com.megvii.liveness;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {


    /**
     * A null body is passed on as a null string, not as the text null.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             DeliveryResponse.Listener<JSONObject> listener, DeliveryResponse.DeliveryListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }


    // Method is 0 without a request body, 1 with one
    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             DeliveryResponse.Listener<JSONObject> listener, DeliveryResponse.DeliveryListener errorListener) {
        super(jsonRequest == null ? 0 : 1, url, (jsonRequest == null) ? null
                : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    public DeliveryResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    DebugLog.parseCharset(response.headers, "utf-8"));
            return new DeliveryResponse<>(new JSONObject(jsonString),
                    DebugLog.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds, a bad charset and malformed JSON, come back as a
            // DeliveryResponse holding a VolleyError instead of being thrown.
            return new DeliveryResponse<>(new VolleyError(e));
        } catch (JSONException je) {
            return new DeliveryResponse<>(new VolleyError(je));
        }
    }
}
