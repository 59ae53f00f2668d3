/*
 * Bridges a LoadingActivity to its DetectController, which both methods reach by casting
 * activity.sessionHandler: image bytes go to the controller's data sync callback and requests go
 * to requestApi with the activity token.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;

public class LoadingDataListener implements NetworkRequester {

    public final LoadingActivity activity;

    public LoadingDataListener(LoadingActivity remoteDetectionImpl) {
        activity = remoteDetectionImpl;
    }


    @Override
    public void uploadImage(byte[] imageParams) {
        MegLiveDataSyncCallback callback = ((DetectController) activity.sessionHandler).dataSyncCallback;
        if (callback != null) {
            callback.onGetMegliveData(imageParams);
        }
    }

    @Override
    public void sendRequest(String url, int urlType, String postData, final ResponseCallback callback) {
        int apiType = -1;

        // Url types other than 1 and 2 map to api type -1.
        if (urlType == 1) {
            apiType = 1;
        } else if (urlType == 2) {
            apiType = 2;
        }

        final int type = urlType;

        ((DetectController) activity.sessionHandler).requestApi(activity.token, apiType, postData, new HttpResponseListener() {
            @Override
            public void onResponse(int errorCode, String msg) {
                // The reply passes the original urlType, and errorCode is dropped.
                callback.onResponse(type, msg);
            }
        });
    }
}
