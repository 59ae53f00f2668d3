package com.didi.map.sdk.assistant.action.bean;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

/** The destinations the assistant offers when the driver asks to change it. */
public class CandidatePoi {
    public List<RpcPoiBaseInfo> poiDataList;
}
