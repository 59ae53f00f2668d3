package com.didi.map.element.card.station.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

import p4.PageContext;
import q4.StationItem;

/**
 * Stand-in for the map element library's station card: a plain list of the station's
 * function areas, one row each; tapping a row tells the card's callback which area was picked.
 */
public class StationCardParentView extends LinearLayout {

    /** What the page hears from the station card. */
    public interface CardCallback {
        void onClose();

        void onAreaSelected(StationV2FunctionAreaList areaList, StationV2FunctionArea area);

        void onFenceVisibilityChanged(boolean visible);
    }

    private StationItem config;
    private String bubbleText = "";

    public StationCardParentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setCardType(int type, boolean withBack) {
    }

    public void setMapFlowInputConfig(StationItem config) {
        this.config = config;
    }

    public void onShow() {
    }

    public boolean isCardShowing() {
        return getVisibility() == View.VISIBLE && getParent() != null;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void loadCard(AddressParam param, PageContext page, StationV2Info stationInfo, RpcPoiBaseInfo pickup,
                         final CardCallback callback) {
        removeAllViews();
        bubbleText = pickup != null && pickup.displayname != null ? pickup.displayname : "";
        if (stationInfo == null || stationInfo.stationList == null) {
            return;
        }
        for (final StationV2FunctionAreaList areaList : stationInfo.stationList) {
            if (areaList == null || areaList.functionAreaList == null) {
                continue;
            }
            for (final StationV2FunctionArea area : areaList.functionAreaList) {
                TextView row = new TextView(getContext());
                row.setText(area.name);
                row.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onAreaSelected(areaList, area);
                    }
                });
                addView(row);
            }
        }
    }
}
