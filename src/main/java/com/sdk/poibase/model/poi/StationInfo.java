package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** The station (airport, railway) that the search page shows. */
public class StationInfo implements Serializable {
}
