package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

/** The fence (area) that recommended places belong to. */
public class FenceInfo implements Serializable {
    public List<FenceLatLng> polygon;
}
