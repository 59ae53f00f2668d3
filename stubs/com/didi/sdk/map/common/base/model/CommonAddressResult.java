package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's pin library: the address a pin stands on, with the places the
 * reverse geo found around it, what moved the pin (operation) and where the address came from (source).
 */
public class CommonAddressResult {
    private RpcPoi address;
    private final boolean recommendPoi;
    private String displayName;
    private List<RpcPoi> poiList = new ArrayList<>();
    private String operation;
    private String source;
    private String tag;
    private String bubbleText;
    private RpcPoi sugPoi;

    public CommonAddressResult(RpcPoi address, boolean recommendPoi, String displayName) {
        this.address = address;
        this.recommendPoi = recommendPoi;
        this.displayName = displayName;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public RpcPoi getRpcPoi() {
        return address;
    }

    public RpcPoi getPoi() {
        return address;
    }

    public boolean isRecommendPoi() {
        return recommendPoi;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<RpcPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<RpcPoi> poiList) {
        this.poiList = poiList != null ? poiList : new ArrayList<RpcPoi>();
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    public RpcPoi getSugPoi() {
        return sugPoi;
    }

    public void setSugPoi(RpcPoi sugPoi) {
        this.sugPoi = sugPoi;
    }

    @Override
    public String toString() {
        return "CommonAddressResult{" + (address != null && address.base_info != null ? address.base_info.displayname : null)
                + ", operation=" + operation + ", source=" + source + "}";
    }
}
