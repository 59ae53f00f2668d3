/*
 * Callback for component initialization: success receives the response, failure an integer code
 * and a JSON error body.
 */
package a2;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

public interface InitCallback2 {
    void onSuccess(ComponentInitResponse response);

    void onError(int code,JSONObject error);
}
