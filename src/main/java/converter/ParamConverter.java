package converter;

import com.didi.sdk.business.api.SystemInfo;
import com.didi.sdk.foundation.map.poi.PoiUserInfoCallbackImpl;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

import poi.PoiInput;
import poi.ReverseGeoInput;

/** Turns the map service's inputs into the POI module's requests. */
public final class ParamConverter {

    private ParamConverter() {
    }

    /** The search page's request: the address asked for, the page it comes from, its city and point. */
    public static SolmeLioParam<Object, RpcCity> toSolmeLioParam(PoiInput input) {
        SolmeLioParam<Object, RpcCity> param = new SolmeLioParam<>();
        param.addressType = input.addressType;
        param.entrancePageId = input.entrancePageId;
        param.city_id = input.cityId;
        param.city_name = input.cityName;
        param.query = input.query;
        param.requesterType = "2";
        // the map the POI SDK's own requests name (HomeCompanyRepository, c7.AddressServiceImpl)
        param.mapType = "dmap";
        param.lang = SystemInfo.getInstance().getLanguage();
        param.getUserInfoCallback = new PoiUserInfoCallbackImpl();
        if (input.location != null) {
            RpcPoiBaseInfo current = new RpcPoiBaseInfo();
            current.lat = input.location.latitude;
            current.lng = input.location.longitude;
            current.city_id = input.cityId;
            current.city_name = input.cityName;
            param.currentAddress = current;
            // as the POI module's own param factory does: the search starts from where the caller is
            param.searchTargetAddress = current;
            param.startPoiAddressPair = new SolmeLioPointPair(new RpcPoi(current));
        }
        return param;
    }

    /** The reverse geocoding of the input's point, asked by a driver client. */
    public static ReverseGeoParam toReverseGeoParam(ReverseGeoInput input) {
        ReverseGeoParam param = new ReverseGeoParam();
        RpcPoiBaseInfo point = new RpcPoiBaseInfo();
        point.lat = input.getLocation().latitude;
        point.lng = input.getLocation().longitude;
        param.currentAddress = point;
        param.targetAddress = point;
        param.requester_type = "2";
        param.lang = SystemInfo.getInstance().getLanguage();
        return param;
    }
}
