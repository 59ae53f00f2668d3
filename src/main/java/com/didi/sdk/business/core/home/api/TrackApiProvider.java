package com.didi.sdk.business.core.home.api;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import spi.ProvidedBy;

/**
 * The home component's TrackApi, as the registry builds it for TrackApiImpl. Its one caller, the
 * server dialog's button of scheme type 12, hands it the driver's id and the button's event type:
 * that is home's general callback request (HomeApiRequest.getGeneralCallbackData, the event type as
 * its biz_scene); an answer with errno 0 is a success, any other answer or a failed request a
 * failure. Nothing in the tree calls the other members.
 */
@ProvidedBy(TrackApi.class)
public class TrackApiProvider implements TrackApi {

    @Override
    public void setup(String appId, Context context) {
    }

    @Override
    public void start() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void bindCallback(TrackEvents.Listener callback) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void send(String uri, Callback callback) {
    }

    @Override
    public void sendWithRetry(String driverId, int eventType, final Callback callback) {
        HomeApiRequest.INSTANCE.getGeneralCallbackData(eventType, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                if (callback == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
