/*
 * Runs two network lookups for a map screen and passes their results to one HotMapCallback.
 * requestHotMap stamps the current request id and hands the query, with the stored business id and
 * car level, to HotMapRequester. infoCallback drops any reply whose id no longer matches before it
 * parses the JSON body. requestRecommend uses the loading flag so only one recommendation load
 * runs at a time, and recommendCallback clears that flag on both success and error. Neither
 * callback goes further when callback is null.
 */
package hj;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.core.hotmap.HotMapController;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class HotMapPresenter {

    public static final int DEFAULT_VALUE = -1;

    public HotMapRequester requester = new HotMapRequester();
    public final HotMapController controller;
    /**
     * Holds the id of the latest hot map request, starting at 0. Each reply's id is compared with
     * it as a string.
     */
    public long currentRequestId;

    public final long maxId = (Long.MAX_VALUE - 1);
    public final Activity activity;

    public HotMapCallback callback;

    /**
     * Both start at -1, which matches DEFAULT_VALUE, and are sent as they are in every hot map
     * request; this class never changes them.
     */
    public int businessId;
    public int carLevel;
    /**
     * Keeps recommendation loads from overlapping. It is volatile because the callbacks that clear
     * it may run on a thread other than the one that sets it.
     */
    public volatile boolean loading;

    public interface HotMapCallback {

        void onRecommendResult(@Nullable RecommendListResponse.Data recommendData);

        void onHotMapResult(@Nullable String result, @Nullable XHotMapInfoResponse.XHotMapInfo xHotMapInfo);
    }

    public HotMapPresenter(Activity activity, HotMapController controller,
        HotMapCallback hotMapCallback) {
        this.currentRequestId = 0;
        this.loading = false;
        this.activity = activity;
        this.businessId = -1;
        this.carLevel = -1;
        this.controller = controller;
        this.callback = hotMapCallback;
    }

    // Every hot map request is sent with the same id.
    public final long nextRequestId() {
        return 1L;
    }

    public void requestHotMap(int requestType, double level, double lat, double lng) {
        // Without a controller, nothing is sent and no callback ever fires for this call.
        if (controller == null) {
            return;
        }

        // The id is assigned before sending, so a reply carrying any other id is treated as stale.
        // Because nextRequestId returns 1, currentRequestId becomes 1 and the string "1" is both
        // sent and later compared.
        String requestId = String.valueOf(currentRequestId = nextRequestId());
        // The region id is fixed to "-1", the region flag to 0 and the update flag to 1.
        requester.requestHotMap(requestId, "-1", 0,
            businessId, carLevel, requestType, level, 1, new LatLng(lat, lng), infoCallback);
    }

    public void showRegionDetail(Context context, final double lat,
        final double lng, final int regionType, final String regionId, final String countyId,
        final String sugId, final String title, final String tip, final String icon) {
    }

    public final NetRequestCallback<String> infoCallback = new NetRequestCallback<String>() {

        @Override
        public void onReceiveResponse(String requestId, String body) {
            // Ignore responses that belong to an outdated request.
            if (!TextUtil.isEqual(String.valueOf(currentRequestId), requestId)) {
                return;
            }
            if (callback == null) {
                return;
            }

            // Only errno 0 delivers a result. A nonzero errno produces no callback at all; a body
            // that fails JSON or Gson parsing is reported with null, like a network error.
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optInt returns 0 when "errno" is absent, so a body such as {} counts as success.
                int errorNo = jsonObject.optInt("errno");
                if (errorNo == 0) {
                    // The same body is parsed a second time into the typed model. A null model
                    // still produces a callback, with the raw body and null info.
                    XHotMapInfoResponse xHotMapInfoResponse = new Gson().fromJson(body, XHotMapInfoResponse.class);
                    XHotMapInfoResponse.XHotMapInfo xHotMapInfo = null;
                    if (xHotMapInfoResponse != null) {
                        xHotMapInfo = xHotMapInfoResponse.xHotMapInfo;
                    }
                    callback.onHotMapResult(body, xHotMapInfo);
                }
            } catch (Exception e) {
                callback.onHotMapResult(null, null);
            }
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse error) {
            // The error path applies the same staleness check as a response, so an error from a
            // superseded request is ignored.
            String requestIdStr = String.valueOf(currentRequestId);
            if (!TextUtil.isEqual(String.valueOf(requestIdStr), requestId)) {
                return;
            }
            if (callback == null) {
                return;
            }

            callback.onHotMapResult(null, null);
        }
    };

    public void requestRecommend() {
        // A second call made while a load is in flight returns without sending anything.
        if (loading) {
            return;
        }
        loading = true;
        requester.loadRecommend(recommendCallback);
    }

    public final NetRequestCallback<RecommendListResponse> recommendCallback = new NetRequestCallback<RecommendListResponse>() {
        @Override
        public void onReceiveResponse(@Nullable String requestId, RecommendListResponse response) {
            // The flag is cleared before the callback check, so a later requestRecommend can run
            // even when no callback is set.
            loading = false;
            if (callback == null) {
                return;
            }

            // A result goes out only when errno is 0 and data is present. Anything else is
            // reported as null.
            if (response.errno == 0 && response.getData() != null) {
                callback.onRecommendResult(response.getData());
            } else {
                callback.onRecommendResult(null);
            }
        }

        @Override
        public void onReceiveError(@Nullable String requestId, BaseNetResponse error) {
            loading = false;
            if (callback == null) {
                return;
            }
            callback.onRecommendResult(null);
        }
    };

}
