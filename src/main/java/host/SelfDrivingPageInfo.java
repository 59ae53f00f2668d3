package host;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

/** The page the assistant serves ("main_page", "poi_page", "rec_page", "navi_page") and its places, given by the app. */
public interface SelfDrivingPageInfo {
    String getCurPage();

    RpcPoiBaseInfo getEndPoi();

    RpcPoiBaseInfo getStartPoi();

    List<RpcPoiBaseInfo> getWayPoints();
}
