/*
 * Sends address queries to the POI server by filling a HashMap of request fields and handing it to
 * a MapApiRpc proxy, which RpcServiceBase creates against the configured base URL. Text search and
 * recommendation take coordinates from the device's last known location and fall back to the
 * driver info's coordinates; reverse geocoding uses the point it is given. Results come back
 * asynchronously through the caller's ResultCallback. buildReverseGeoParam fills one cached
 * ReverseGeoParam that every later call reuses and overwrites.
 */
package c7;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.utils.ChannelUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import s40.DeviceInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import z6.PoiServerConfig;
import sugrpc.ResultCallback;
import sugrpc.RpcServiceBase;
import bridge.UserInfoCallback;

/**
 * "逆地理", "文字搜索", "推荐地点" 三个接口的封装
 */
public class AddressServiceImpl extends RpcServiceBase implements AddressService {

    /**
     * Cached parameter object, created on the first buildReverseGeoParam call and changed by every
     * later call. Any caller still holding an earlier return value sees that object's coordinates
     * change.
     */
    public ReverseGeoParam reverseGeoParam;

    public AddressServiceImpl(Context context) {
        super(context);
    }

    /**
     * Text search for query. The fixed client fields are always sent. Coordinates come from the
     * last known location when one exists. Otherwise they come from sugDriverInfo, but only if
     * both its lat and lng are non-zero: with no location and lat 0.0, lng 121.5, no coordinate
     * fields are sent. Nothing is returned; the outcome arrives in resultCallback.
     */
    @Override
    public void queryAddress(@NonNull Context context, SugDriverInfo sugDriverInfo, String query, int i, ResultCallback<RpcRecSug> resultCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // May be null when no fix has been recorded; the fallback branch below covers that case.
        DIDILocation location = DIDILocationManager.getInstance(context.getApplicationContext()).getLastKnownLocation();
        if (location != null) {
            hashMap.put("select_lat", Double.valueOf(location.getLatitude()));
            hashMap.put("select_lng", Double.valueOf(location.getLongitude()));
            hashMap.put("user_loc_lat", Double.valueOf(location.getLatitude()));
            hashMap.put("user_loc_lng", Double.valueOf(location.getLongitude()));
        }
        hashMap.put("api_version", "1.0.1");
        hashMap.put("product_id", 260);
        hashMap.put("acc_key", "YOUR_ACC_KEY");
        hashMap.put("app_version", DeviceInfo.getAppVersion(context));
        hashMap.put("platform", "2");
        hashMap.put("app_id", DeviceInfo.getAppId(context));
        hashMap.put("map_type", "dmap");
        hashMap.put("coordinate_type", "gcj02");
        hashMap.put("requester_type", "2");
        // Driver fields are optional. With null driver info the request goes out without token,
        // user id, caller id or fallback coordinates.
        if (sugDriverInfo != null) {
            hashMap.put("token", sugDriverInfo.token);
            String userId = sugDriverInfo.driverId + "";
            if (!TextUtils.isEmpty(userId)) {
                hashMap.put("user_id", userId);
            }
            // An empty or null callerId is replaced by a fixed default caller id.
            hashMap.put("caller_id", TextUtils.isEmpty(sugDriverInfo.callerId) ? "didi_driver" : sugDriverInfo.callerId);
            // This runs only when the device gave no location, so a real fix always wins over the
            // stored driver coordinates. A zero in either axis counts as unset.
            if (location == null && sugDriverInfo.lat != 0.0d && sugDriverInfo.lng != 0.0d) {
                hashMap.put("select_lat", Double.valueOf(sugDriverInfo.lat));
                hashMap.put("select_lng", Double.valueOf(sugDriverInfo.lng));
                hashMap.put("user_loc_lat", Double.valueOf(sugDriverInfo.lat));
                hashMap.put("user_loc_lng", Double.valueOf(sugDriverInfo.lng));
            }
        }
        hashMap.put("lang", "zh-CN");
        hashMap.put("passenger_type", "null");
        // The caller's int is sent unchanged under the urbo key.
        hashMap.put("urbo", Integer.valueOf(i));
        hashMap.put("query", query);
        // assist and is_test are stored as keys with null values, which HashMap permits.
        hashMap.put("assist", null);
        hashMap.put("mansearch", 0);
        hashMap.put("is_test", null);
        hashMap.put("place_type", 1);
        hashMap.put("order_type", 0);
        hashMap.put("channel", ChannelUtil.getChannel());
        // The base URL is read from PoiServerConfig on every call, so a changed server config
        // applies to the next query.
        createService(MapApiRpc.class, PoiServerConfig.getInstance().getBaseUrl()).textSearch(hashMap, resultCallback);
    }


    /**
     * Reverse geocodes latLng. A null point returns at once without calling resultCallback, so
     * callers must not wait for a reply in that case. The point is sent as both the user location
     * and the selected location. Token and user id are added only when sugDriverInfo is non-null,
     * and the caller id is fixed rather than taken from the driver info.
     */
    @Override
    public void queryReverseAddress(@NonNull Context context, SugDriverInfo sugDriverInfo, LatLng latLng, ResultCallback<ReverseGeoResult> resultCallback) {
        if (latLng == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("api_version", "1.0.1");
        if (sugDriverInfo != null) {
            hashMap.put("token", sugDriverInfo.token);
            String userId = sugDriverInfo.driverId + "";
            if (!TextUtils.isEmpty(userId)) {
                hashMap.put("user_id", userId);
            }
        }
        hashMap.put("product_id", 260);
        hashMap.put("acc_key", "YOUR_ACC_KEY");
        hashMap.put("app_version", DeviceInfo.getAppVersion(context));
        hashMap.put("app_id", DeviceInfo.getAppId(context));
        hashMap.put("platform", "2");
        hashMap.put("map_type", "dmap");
        hashMap.put("coordinate_type", "gcj02");
        hashMap.put("requester_type", "2");
        hashMap.put("lang", "zh-CN");
        hashMap.put("user_loc_lat", Double.valueOf(latLng.latitude));
        hashMap.put("user_loc_lng", Double.valueOf(latLng.longitude));
        hashMap.put("select_lat", Double.valueOf(latLng.latitude));
        hashMap.put("select_lng", Double.valueOf(latLng.longitude));
        hashMap.put("openid", "null");
        hashMap.put("user_loc_accuracy", "null");
        hashMap.put("user_loc_provider", "null");
        hashMap.put("networky_type", "null");
        hashMap.put("channel", "null");
        hashMap.put("caller_id", "map_default");
        // Sent as a GET to the reversegeo endpoint. The result is delivered later on the callback.
        createService(MapApiRpc.class,
                PoiServerConfig.getInstance().getBaseUrl())
                .reverseGeo(hashMap, resultCallback);
        // Tracked once per dispatched request, right after dispatch and before any response
        // arrives.
        Omega.trackEvent("send_checkcarpoolorderstatus_request", "", null);
    }

    /**
     * Returns the cached ReverseGeoParam, creating it on first use. Only the first call's context
     * and iGetUserInfoCallback are stored; later calls only move the current and target addresses
     * to latLng. latLng must be non-null, because its fields are read unconditionally.
     */
    @Override
    public ReverseGeoParam buildReverseGeoParam(@NonNull Context context, UserInfoCallback iGetUserInfoCallback, LatLng latLng) {
        // The fixed fields and both address objects are set up only when nothing is cached yet.
        if (reverseGeoParam == null) {
            reverseGeoParam = new ReverseGeoParam();
            reverseGeoParam.getUserInfoCallback = iGetUserInfoCallback;
            reverseGeoParam.productid = 260;
            reverseGeoParam.accKey = "YOUR_ACC_KEY";
            reverseGeoParam.appVersion = DeviceInfo.getAppVersion(context);
            reverseGeoParam.platform = "2";
            reverseGeoParam.mapType = "dmap";
            reverseGeoParam.coordinate_type = "gcj02";
            reverseGeoParam.requester_type = "2";
            reverseGeoParam.callerId = "map_default";
            reverseGeoParam.lang = "zh-CN";
            reverseGeoParam.currentAddress = new RpcPoiBaseInfo();
            reverseGeoParam.targetAddress = new RpcPoiBaseInfo();
        }

        // Example: a call with (31.2, 121.5) and then one with (30.0, 120.0) leaves both current
        // and target at (30.0, 120.0) in the same returned object.
        RpcPoiBaseInfo currentAddress = reverseGeoParam.currentAddress;
        double latitude = latLng.latitude;
        currentAddress.lat = latitude;
        double longitude = latLng.longitude;
        currentAddress.lng = longitude;
        RpcPoiBaseInfo targetAddress = reverseGeoParam.targetAddress;
        targetAddress.lat = latitude;
        targetAddress.lng = longitude;
        return reverseGeoParam;
    }

    /**
     * Requests recommended places through the POST recommend endpoint. Unlike queryAddress, it
     * takes app_version from AppVersionUtil, adds departure_time in epoch milliseconds, sends no
     * query text and may add extend_params.
     */
    @Override
    public void queryRecommend(@NonNull Context context, SugDriverInfo sugDriverInfo, int i, ResultCallback<RpcRecSug> resultCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("api_version", "1.0.1");
        hashMap.put("product_id", 260);
        hashMap.put("acc_key", "YOUR_ACC_KEY");
        hashMap.put("app_version", com.didi.map.sug.utils.AppVersionUtil.getAppVersion(context));
        hashMap.put("platform", "2");
        hashMap.put("app_id", DeviceInfo.getAppId(context));
        hashMap.put("map_type", "dmap");
        hashMap.put("coordinate_type", "gcj02");
        hashMap.put("requester_type", "2");
        hashMap.put("departure_time", System.currentTimeMillis());
        // Same location source as in queryAddress; it is null when no fix exists.
        DIDILocation location = DIDILocationManager.getInstance(context.getApplicationContext()).getLastKnownLocation();
        if (location != null) {
            hashMap.put("select_lat", Double.valueOf(location.getLatitude()));
            hashMap.put("select_lng", Double.valueOf(location.getLongitude()));
            hashMap.put("user_loc_lat", Double.valueOf(location.getLatitude()));
            hashMap.put("user_loc_lng", Double.valueOf(location.getLongitude()));
        }
        if (sugDriverInfo != null) {
            // Same fallback rule as in queryAddress: driver coordinates are used only when there
            // is no fix and both values are non-zero.
            if (location == null && sugDriverInfo.lat != 0.0d && sugDriverInfo.lng != 0.0d) {
                hashMap.put("select_lat", Double.valueOf(sugDriverInfo.lat));
                hashMap.put("select_lng", Double.valueOf(sugDriverInfo.lng));
                hashMap.put("user_loc_lat", Double.valueOf(sugDriverInfo.lat));
                hashMap.put("user_loc_lng", Double.valueOf(sugDriverInfo.lng));
            }
            hashMap.put("token", sugDriverInfo.token);
            String userId = sugDriverInfo.driverId + "";
            if (!TextUtils.isEmpty(userId)) {
                hashMap.put("user_id", userId);
            }
            hashMap.put("caller_id", TextUtils.isEmpty(sugDriverInfo.callerId) ? "didi_driver" : sugDriverInfo.callerId);
            // extend_params is sent as a JSON string, and only if at least one entry was added. An
            // empty key or a failed put leaves the field out.
            JSONObject extendParams = new JSONObject();
            String oldManSignKey = sugDriverInfo.oldManSignKey;
            // A non-empty oldManSignKey sets is_need_common to 1 and is copied into extend_params.
            // An empty or null key adds neither.
            if (!TextUtils.isEmpty(oldManSignKey)) {
                hashMap.put("is_need_common", 1);
                try {
                    extendParams.put("old_man_sign_key", oldManSignKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (extendParams.length() > 0) {
                hashMap.put("extend_params", extendParams.toString());
            }
        }
        hashMap.put("lang", "zh-CN");
        hashMap.put("passenger_type", "null");
        hashMap.put("urbo", Integer.valueOf(i));
        hashMap.put("assist", null);
        hashMap.put("mansearch", 0);
        hashMap.put("is_test", null);
        hashMap.put("place_type", 1);
        hashMap.put("order_type", 0);
        hashMap.put("channel", ChannelUtil.getChannel());
        // Dispatched asynchronously through a proxy built from the current base URL; the outcome
        // arrives in resultCallback.
        createService(MapApiRpc.class, PoiServerConfig.getInstance().getBaseUrl()).recommend(hashMap, resultCallback);
    }
}
