/* Stands in for the KFRTC SDK's (outside RTC SDK) result of createInstance. */
package com.didiglobal.kfrtc;

public interface InitCallback {

    void onSuccess();

    void onError(int code, String errorMessage);
}
