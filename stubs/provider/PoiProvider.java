/*
 * Stands in for the voice assistant SDK's page-info interface (provider.PoiProvider): the page the
 * assistant serves, the car's place, the destination and way points, given by the app.
 */
package provider;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface PoiProvider {
    String getPageName();

    RpcPoiBaseInfo getDestPoi();

    RpcPoiBaseInfo getPoiInfo();

    List<RpcPoiBaseInfo> getWaypoints();
}
