/*
 * Fetches the city list for a driver app. It picks a host, picks one of two CityListRpc endpoints
 * from the server config, and sends a parameter map built from device, network, location and
 * optional driver data. The result goes to the caller's ResultCallback, which also serves as the
 * RPC callback.
 */
package c7;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.map.sug.business.data.SugDriverInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.util.NetworkUtil;

import s40.DeviceInfo;

import java.util.HashMap;

import citydata.CityListResult;
import z6.PoiServerConfig;
import sugrpc.ResultCallback;
import sugrpc.RpcServiceBase;

/**
 * 获取城市列表
 */
public class DriverInfoFetcherImpl extends RpcServiceBase implements DriverInfoFetcher {

    public DriverInfoFetcherImpl(Context context) {
        super(context);
    }

    /**
     * Builds a new map on every call. Device and network fields are always present. lat and lng
     * appear only when a last location exists. Token, access key id, company id, channel and case
     * id appear only with non-null driver info, and their values may be null.
     */
    public final HashMap<String, Object> buildCommonParams(@Nullable SugDriverInfo sugDriverInfo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("app_version", com.didi.map.sug.utils.AppVersionUtil.getAppVersion(getContext()));
        hashMap.put("imei", com.didi.map.sug.utils.DeviceUtil.getImei(getContext()));
        hashMap.put("mobile_type", com.didi.map.sug.utils.DeviceUtil.getMobileType(getContext()));
        hashMap.put("os_version", DeviceInfo.getOsVersion());
        String networkType = NetworkUtil.getNetworkType(getContext());
        hashMap.put("network_type", networkType);
        DIDILocation location = com.didi.map.sug.utils.LocationUtil.getLastLocation(getContext());
        if (location != null) {
            hashMap.put("lat", location.getLatitude());
            hashMap.put("lng", location.getLongitude());
        }
        hashMap.put("os_type", "android");
        hashMap.put("map_type", "soso");
        hashMap.put("lang", "zh-CN");
        if (sugDriverInfo != null) {
            hashMap.put("token", sugDriverInfo.token);
            hashMap.put("access_key_id", sugDriverInfo.accessKeyId);
            hashMap.put("company_id", sugDriverInfo.companyId);
            hashMap.put("channel", sugDriverInfo.appMarketChannel);
            hashMap.put("case_id", sugDriverInfo.caseId);
        }
        return hashMap;
    }

    /**
     * Host precedence: a non-empty cityListHost on the driver info wins; otherwise the configured
     * host is used, so null driver info always means the config host. Each call sends exactly one
     * request.
     */
    @Override
    public void fetchCityList(final int i, @Nullable SugDriverInfo sugDriverInfo, ResultCallback<CityListResult> resultCallback) {
        String cityListHost;
        if (sugDriverInfo == null || TextUtils.isEmpty(sugDriverInfo.cityListHost)) {
            cityListHost = PoiServerConfig.getInstance().getCityListHost();
        } else {
            cityListHost = sugDriverInfo.cityListHost;
        }
        // isAltDomain is read on every call, so the endpoint follows the current config rather
        // than the config at construction time.
        if (PoiServerConfig.getInstance().isAltDomain()) {
            createService(CityListRpc.class, cityListHost).getCityListDriver(buildCommonParams(sugDriverInfo), resultCallback);
        } else {
            createService(CityListRpc.class, cityListHost).getCitiesV2(buildCommonParams(sugDriverInfo), resultCallback);
        }
    }

}
