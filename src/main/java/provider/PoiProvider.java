package provider;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

/**
 * The page the assistant speaks on and its places: where the car is, where it goes, the stops.
 */
public interface PoiProvider {
    String getPageName();

    RpcPoiBaseInfo getDestPoi();

    RpcPoiBaseInfo getPoiInfo();

    List<RpcPoiBaseInfo> getWaypoints();
}
