package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

/** The station (airport, railway station) a pick-up point lies in: its trace id and its areas. */
public class StationV2Info implements Serializable {
    public String station_trace_id;
    public List<StationV2FunctionAreaList> stationList;
}
