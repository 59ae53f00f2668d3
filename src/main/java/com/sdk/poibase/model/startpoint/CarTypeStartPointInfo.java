package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/** The recommended start points of one car type. */
public class CarTypeStartPointInfo implements Serializable {
    public String carType;
    public ArrayList<RpcPoi> startPoints;
}
