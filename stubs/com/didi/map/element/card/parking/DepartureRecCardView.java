package com.didi.map.element.card.parking;

import android.content.Context;
import android.widget.TextView;

import com.sdk.poibase.model.RpcPoi;

import p4.PageContext;
import q4.StationItem;

/**
 * Stand-in for the map element library's departure recommendation card: a plain card that
 * names the recommended pick-up point it is bound to.
 */
public class DepartureRecCardView extends TextView {
    private StationItem config;
    private String topTitle = "";

    public DepartureRecCardView(Context context) {
        super(context);
    }

    public void setMapFlowInputConfig(StationItem config) {
        this.config = config;
    }

    public void bindCard(RpcPoi recommended, PageContext page) {
        topTitle = recommended != null && recommended.base_info != null ? recommended.base_info.displayname : "";
        setText(topTitle);
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
