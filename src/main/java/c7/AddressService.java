/*
 * Declares the three address lookups used by the suggestion flow (text search, reverse geocoding
 * and recommended places) plus a builder for reverse-geocode parameters. Each query is
 * asynchronous and reports its outcome through a ResultCallback. The interface extends the empty
 * MapApiRpc.Marker type.
 */
package c7;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import sugrpc.ResultCallback;
import bridge.UserInfoCallback;

/**
 * "逆地理", "文字搜索", "推荐地点" 三个接口的封装
 */
public interface AddressService extends MapApiRpc.Marker {

    void queryAddress(@NonNull Context context, final SugDriverInfo sugDriverInfo, final String query, final int i, final ResultCallback<RpcRecSug> resultCallback);

    void queryReverseAddress(@NonNull Context context, final SugDriverInfo sugDriverInfo, final LatLng latLng, final ResultCallback<ReverseGeoResult> resultCallback);

    void queryRecommend(@NonNull Context context, final SugDriverInfo sugDriverInfo, final int i, final ResultCallback<RpcRecSug> resultCallback);

    /**
     * Sends no request; it returns a parameter object that carries the given point as its
     * coordinates.
     */
    ReverseGeoParam buildReverseGeoParam(@NonNull Context context, UserInfoCallback iGetUserInfoCallback, LatLng latLng);

}
