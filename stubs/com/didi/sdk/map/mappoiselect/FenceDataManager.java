package com.didi.sdk.map.mappoiselect;

import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's departure-pin library: the fence the pick-up point lies in, with
 * the fences beside it, as the pin last learnt them.
 */
public class FenceDataManager {
    private static final FenceDataManager INSTANCE = new FenceDataManager();
    private volatile FenceInfo fenceInfo;
    private volatile List<FenceInfo> additionalFenceInfos = new ArrayList<>();

    public static FenceDataManager getInstance() {
        return INSTANCE;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public List<FenceInfo> getAdditionalFenceInfos() {
        return additionalFenceInfos;
    }

    public void setAdditionalFenceInfos(List<FenceInfo> fenceInfos) {
        this.additionalFenceInfos = fenceInfos != null ? fenceInfos : new ArrayList<FenceInfo>();
    }
}
