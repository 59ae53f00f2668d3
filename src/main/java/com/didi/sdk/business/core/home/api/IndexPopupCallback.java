package com.didi.sdk.business.core.home.api;

import com.didi.sdk.business.core.home.model.HomeBannerResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.ArrayList;

/**
 * Hands the pop-up banners of a successful dIndexPopup answer to the caller's callback; an answer
 * with a non-zero errno, or none, is passed on as an error.
 */
public class IndexPopupCallback implements NetRequestCallback<HomeBannerResponse> {

    private final NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem>> callback;

    public IndexPopupCallback(NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem>> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveResponse(String requestId, HomeBannerResponse response) {
        if (response != null && response.errno == 0) {
            callback.onReceiveResponse(requestId, response.data == null ? null : response.data.list);
        } else {
            callback.onReceiveError(requestId, response);
        }
    }

    @Override
    public void onReceiveError(String requestId, BaseNetResponse error) {
        callback.onReceiveError(requestId, error);
    }
}
