package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

/** One group of a station's function areas (a terminal, a floor). */
public class StationV2FunctionAreaList implements Serializable {
    public List<StationV2FunctionArea> functionAreaList;
}
