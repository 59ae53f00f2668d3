/*
 * Fetches start-page content by requesting ads for the splash resource slot and reshaping a
 * successful reply into a SplashResponse. A reply counts as success only when it is non-null, has
 * errno 0 and carries a data object. Anything else, and any transport error, reaches the caller's
 * onReceiveError.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.splash.model.SplashResponse;

public class SplashApi {
    public interface SplashConstants {
        /**
         * 开屏页接口资源位
         */
        String SPLASH = "d_swan_startpage";
    }


    public void fetchSplash(final NetRequestCallback<SplashResponse> callback) {
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdRequester adRequester = new AdRequester();
                // get ads
                adRequester.requestAd(SplashConstants.SPLASH, new NetRequestCallback<AdResponse>() {
                    @Override
                    public void onReceiveResponse(String apiName, AdResponse response) {
                        if (response != null && response.errno == 0 && response.data != null) {
                            SplashResponse newResponse = new SplashResponse();
                            // The entities list can still be null or empty here when data has no
                            // splash key; callers can test this with hasEntities.
                            newResponse.entities = response.data.splash;
                            callback.onReceiveResponse(apiName, newResponse);
                        } else {
                            // A null reply is passed on as null. A reply with a non-zero errno is
                            // passed on whole, which works because AdResponse is a
                            // BaseNetResponse.
                            callback.onReceiveError(apiName, response);
                        }
                    }

                    // Transport errors are passed on to the outer callback as they are.
                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse baseNetResponse) {
                        callback.onReceiveError(requestId, baseNetResponse);
                    }
                });
            }
        });

    }
}
