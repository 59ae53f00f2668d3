package com.didi.map.sdk.assistant.action.bean;

import java.util.List;

/**
 * The places the assistant offers for a new destination (from an action's properties).
 */
public class CandidatePoi {
    public List<Object> poiDataList;
}
