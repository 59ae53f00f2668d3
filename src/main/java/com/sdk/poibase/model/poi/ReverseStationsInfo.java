package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * The POI server's answer about the start points around a position: the place there (result), the
 * recommended start points and destinations.
 */
public class ReverseStationsInfo extends HttpResultBase {
    public String searchId;
    public int cityId;
    public int countryId;
    public String countryCode;
    public String language;
    public int isSupportHistory;
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recStartPoints;
    public ArrayList<RpcPoi> recDestination;

    /** The recommended start points. */
    public ArrayList<RpcPoi> getStartPoiList() {
        return recStartPoints;
    }

    /** The recommended start point nearest the asked position: the first one. */
    public RpcPoi getDefaultStartPoi() {
        return recStartPoints == null || recStartPoints.isEmpty() ? null : recStartPoints.get(0);
    }
}
