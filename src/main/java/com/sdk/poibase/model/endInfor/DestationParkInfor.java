package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/** The parkings the POI server names at a destination. */
public class DestationParkInfor implements Serializable {
    @SerializedName("park_list")
    public ArrayList<RpcPoi> parkList;
}
