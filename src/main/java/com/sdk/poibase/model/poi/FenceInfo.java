package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

/** The fence (area) that recommended places belong to: its id, corners, whether it is drawn and how, and its absorb mode. */
public class FenceInfo implements Serializable {
    public String fenceId;
    public List<FenceLatLng> polygon;
    public int drawFence;
    public int infenceAbsorb;
    public FenceStyle fenceStyle;

    /** The fence's fill and stroke, as colour strings and a width in dp. */
    public static class FenceStyle implements Serializable {
        public String fenceFillColor;
        public String fenceStrokeColor;
        public String fenceStrokeWidth;
    }
}
