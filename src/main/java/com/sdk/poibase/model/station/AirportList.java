package com.sdk.poibase.model.station;

import com.sdk.poibase.model.HttpResultBase;

/** The airports the POI server lists for a city. */
public class AirportList extends HttpResultBase {
}
