package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** A pick-up place inside a station's fence, with the fence it belongs to. */
public class StationFencePoi implements Serializable {
    public RpcPoi poi;
    public FenceInfo fenceInfo;
}
