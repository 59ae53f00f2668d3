package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** A function area of a station (a gate, a pick-up zone). */
public class StationV2FunctionArea implements Serializable {
    public String name;
}
