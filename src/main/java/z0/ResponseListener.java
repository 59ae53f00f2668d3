/*
 * Callback contract through which SignedRequest hands each dispatched response to every registered
 * listener.
 */
package z0;

import com.didi.drivingrecorder.net.http.BaseResponse;

public interface ResponseListener<T extends BaseResponse> {

    void onResponse(T baseResponse);
}
