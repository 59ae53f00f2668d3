/*
 * Fetches the latest positions of a set of passengers from a remote service and writes them into
 * the caller's PassengerInfo objects. fetchPassengerLocations turns each valid passenger into a
 * UserInfo entry, adds the route token from RouteParams, encodes the request with Wire and POSTs
 * it asynchronously. The response is decoded with Wire and matched to passengers by id, and each
 * match becomes a LocationInfo2 set on that passenger. The callback gets back the list it was
 * given whether locations matched, none came back, parsing threw or the request failed. When the
 * mock flag in MockLocationStore is set, the network is skipped and locations are built locally.
 */
package i9;

import a8.RouteParams;

import android.content.Context;
import android.text.TextUtils;

import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserInfo;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationReq;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.nav.sdk.driver.utils.ApiConfig;
import com.didi.nav.sdk.driver.utils.DriverUrlRpcInterceptor;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import h0.LocationInfo2;

import certificate.CertificateEncryptionHelper;
import p00.MediaType2;
import q00.RequestBodyFactory;
import q9.MockLocationStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;

import z7.BizSourceManager;

public class PassengerLocationModel extends BaseLocationModel implements PassengerLocationService {

    public static final String TAG = "PsgLocationModel";
    /**
     * Set only after the mock, empty-list and null-callback checks pass, and read through
     * getPassengerInfoList. It stays set even if the call then stops for an empty route token.
     */
    public List<PassengerInfo> passengerInfoList;

    public PassengerLocationModel(Context context) {
        super(context);
    }

    @Override
    public void fetchPassengerLocations(final List<PassengerInfo> passengerInfos, final Callback callback) {
        // The mock branch runs before any input check, so buildLocations receives the input
        // unchecked and this model's field is left unchanged.
        if (MockLocationStore.mock_PsgLocations) {
            if (callback != null) {
                callback.onResult(MockLocationStore.getInstance().buildLocations(passengerInfos));
            }
            return;
        }
        // An empty input or a null callback ends the call silently, with no request sent and no
        // callback made.
        if (passengerInfos == null || passengerInfos.size() == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Results are written into these same PassengerInfo objects, and every callback path hands
        // back this list. A later call replaces the field, but each response keeps its own
        // list.
        passengerInfoList = passengerInfos;
        UserLocationReq.Builder userLocationReq = new UserLocationReq.Builder();
        List<UserInfo> users = new ArrayList<>();
        UserInfo uinfo = null;
        // Null or invalid passengers are skipped; if every one is skipped, the request still goes
        // out with an empty users list.
        for (PassengerInfo passengerInfo : passengerInfos) {
            if (passengerInfo == null || !passengerInfo.isValid()) {
                continue;
            }
            try {
                // A NumberFormatException from the numeric conversions, such as a non-numeric
                // passenger id, drops only that passenger and is logged.
                uinfo = new UserInfo(passengerInfo.getOrderId(),
                        RouteParams.getInstance().getRequestId(),
                        Long.valueOf(passengerInfo.getPassengerId()),
                        Integer.valueOf(RouteParams.getInstance().getOrderType()));
                MapRouterLog.logInfo(TAG, "getPsgLoc,id:" + passengerInfo.getPassengerId() + ",oid:" + passengerInfo.getOrderId());
            } catch (NumberFormatException e) {
                uinfo = null;
                MapRouterLog.logError(TAG, "getPsgLoc,id:" + passengerInfo.getPassengerId() + ",oid:" + passengerInfo.getOrderId());
            }
            if (uinfo != null) {
                users.add(uinfo);
            }
        }

        userLocationReq.users(users);

        // Without a route token nothing is sent and the callback is never invoked, so the caller
        // receives no result for this call.
        if (!TextUtils.isEmpty(RouteParams.getInstance().getRouteToken())) {
            userLocationReq.token(RouteParams.getInstance().getRouteToken());
        } else {
            MapRouterLog.logInfo(TAG, "getPsgLoc token is null " + RouteParams.getInstance().getRouteToken());
            return;
        }
        Message req = userLocationReq.build();
        HttpRpcRequest.Builder requestBuilder = new HttpRpcRequest.Builder();
        MapRouterLog.logInfo(TAG, "getPassengerLocation: isUseStaticApi = " + ApiConfig.isUseStaticApi());

        // The Wire message is serialized to bytes and POSTed as application/octet-stream to the
        // user-location URL that BizSourceManager supplies.
        requestBuilder.setUrl(BizSourceManager.getInstance().getUserLocationUrl())
                .setMethod(HttpMethod.POST,
                        RequestBodyFactory.newInstance(MediaType2.APPLICATION_OCTET_STREAM, req.toByteArray()));
        // A client is built for this request from the shared rpcClient's builder, passed through
        // CertificateEncryptionHelper.apply and given DriverUrlRpcInterceptor.
        HttpRpcClient.Builder builder = CertificateEncryptionHelper.apply(rpcClient.newBuilder());
        builder.addInterceptor(new DriverUrlRpcInterceptor());
        HttpRpcClient httpRpcClient = builder.build();
        // enqueue returns at once, and the outcome arrives later in one of the two methods below.
        httpRpcClient.newCall(requestBuilder.build()).enqueue(new HttpRpc.Callback() {
            private final List<PassengerInfo> passengerInfoList = passengerInfos;

            @Override
            public void onSuccess(HttpRpcResponse response) {
                try {
                    ByteArrayDeserializer byteArrayDeserializer = new ByteArrayDeserializer();
                    // The whole response body is read into bytes and decoded as a UserLocationRes;
                    // a read or decode error falls to the catch below.
                    byte[] bytes = byteArrayDeserializer.deserialize(response.getEntity().getContent());
                    Wire wire = new Wire();
                    UserLocationRes resp = wire.parseFrom(bytes, UserLocationRes.class);
                    int matchCount = 0;

                    if (resp == null) {
                        MapRouterLog.logInfo(PassengerLocationModel.TAG, "getPsgLoc,onSuccess, res == null");
                    } else {
                        MapRouterLog.logInfo(PassengerLocationModel.TAG, "getPsgLoc,onSuccess msg:" + resp.msg + ", ret:" + resp.ret);
                    }
                    // Only a non-empty userLocations list leads to matching. A null response or an
                    // empty list takes the "res size = 0" path, which still hands back the list
                    // unchanged.
                    if (resp != null && resp.userLocations != null && resp.userLocations.size() > 0) {

                        // The list object itself is the lock for the writes to its passengers
                        // below.
                        synchronized (passengerInfoList) {
                            if (passengerInfoList == null && passengerInfoList.size() <= 0) {
                                MapRouterLog.logInfo(TAG, "getPsgLoc,onSuccess but mPassengerInfoList is " + (passengerInfoList == null ? "null" : "size 0"));
                            } else {
                                StringBuilder logStr = new StringBuilder("");
                                // Every passenger is checked against every returned entry, so 3
                                // passengers and 4 entries make 12 checks. An entry matches when
                                // its userId, as a decimal string, equals the passenger id
                                // ignoring case, its ret is 0 and it carries a position. If two
                                // entries match one passenger, the later one's location is kept
                                // and both add to matchCount. Passengers with no match keep
                                // whatever location they had.
                                for (PassengerInfo passenger : passengerInfoList) {
                                    for (UserLocation userLocation : resp.userLocations) {
                                        if (passenger.getPassengerId().equalsIgnoreCase(String.valueOf(userLocation.userId))
                                                && userLocation.ret == 0 && userLocation.userLocation != null) {
                                            LocationInfo2 locationInfo = new LocationInfo2();
                                            locationInfo.longitude = userLocation.userLocation.dlng;
                                            locationInfo.latitude = userLocation.userLocation.dlat;
                                            if (userLocation.direction != null) {
                                                locationInfo.direction = (userLocation.direction).floatValue();
                                            }
                                            locationInfo.provider = providerOf(PassengerLocationModel.this, userLocation.source);
                                            locationInfo.accuracy = userLocation.accuracy.intValue();
                                            // timestamp is multiplied by 1000, so 5 becomes 5000,
                                            // putting it in the milliseconds unit of localTime,
                                            // which records when this client handled the response.
                                            locationInfo.time = (userLocation.timestamp * 1000L);
                                            locationInfo.localTime = System.currentTimeMillis();
                                            passenger.setLocation(locationInfo);
                                            matchCount++;
                                            logStr.append("[ id:").append(passenger.getPassengerId())
                                                    .append(", lng:").append(locationInfo.longitude)
                                                    .append(", lat:").append(locationInfo.latitude)
                                                    .append(", dire:").append(locationInfo.direction)
                                                    .append(", time:").append(locationInfo.time)
                                                    .append(", local:").append(locationInfo.localTime)
                                                    .append(" ]").append(", ");
                                        }
                                    }
                                }
                                MapRouterLog.logInfo(TAG, "getPsgLoc,onSuccess ok matchCount +"
                                        + matchCount + ", resCount:+" + resp.userLocations.size()
                                        + ", listCount:" + passengerInfoList.size() + ", locationStr:" + logStr);

                                if (callback != null) {
                                    callback.onResult(passengerInfoList);
                                }
                                // Returning here skips the analytics report, which is sent only
                                // for the exception and transport-failure outcomes.
                                return;
                            }
                        }
                    }
                    MapRouterLog.logInfo(PassengerLocationModel.TAG, "getPsgLoc,onSuccess res size = 0");
                    if (callback != null) {
                        callback.onResult(passengerInfoList);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    MapRouterLog.logInfo(TAG, "getPsgLoc,onSuccess but Exception:" + e);
                }

                if (callback != null) {
                    callback.onResult(passengerInfoList);
                }

                NavAnalytics.reportEvent("userlocation", 2);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException exception) {
                MapRouterLog.logInfo(TAG, "getPsgLoc,onFailure ");
                if (callback != null) {
                    callback.onResult(passengerInfoList);
                }
                NavAnalytics.reportEvent("userlocation", 1);
            }
        });
    }

    /**
     * Static route to toProviderName, which names GPS "gps", Network "wifi" and any other source
     * "unknown"; the result fills LocationInfo2.provider.
     */
    public static String providerOf(PassengerLocationModel passengerLocationModel, LocationSource source) {
        return passengerLocationModel.toProviderName(source);
    }

    public final String toProviderName(LocationSource source) {
        switch (source) {
            case GPS:
                return "gps";
            case Network:
                return "wifi";
            default:
                return "unknown";
        }
    }

    /**
     * Returns the list from the latest call that passed the early checks, or null before any such
     * call; the raw List type carries no element type.
     */
    public static List getPassengerInfoList(PassengerLocationModel orderNaviInfo) {
        return orderNaviInfo.passengerInfoList;
    }
}
