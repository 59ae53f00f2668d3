package com.sdk.address.address.confirm.search.page;

import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The pin page's confirm card's events: confirming hands the card's place to the confirm page as the
 * chosen one; a place of the card's list moves the pin onto it; the card's moves and size changes
 * make the map's padding follow.
 */
public class DestinationBottomLayoutListener implements SearchBottomLayout.DestinationBottomLayoutListener {

    public final SearchPinCallback searchView;
    public final SolmeLioParam solmeLioParam;
    public final SearchPoiPage page;
    public final SearchBottomLayout card;

    public DestinationBottomLayoutListener(SearchPinCallback searchView, SolmeLioParam solmeLioParam,
                                           SearchPoiPage page, SearchBottomLayout card) {
        this.searchView = searchView;
        this.solmeLioParam = solmeLioParam;
        this.page = page;
        this.card = card;
    }

    @Override
    public void onConfirmPoi(RpcPoi poi) {
        if (poi != null && poi.isBaseInfoValid()) {
            searchView.onSugPoi(poi);
        }
    }

    @Override
    public void onOffsetChanged(float offset) {
        page.postAdjustPadding();
    }

    @Override
    public void onGuideItemClick(RpcPoi poi) {
        if (poi != null && poi.isBaseInfoValid()) {
            page.showPoi(poi, "click_card_list_poi");
        }
    }

    @Override
    public void onBottomCardStateChanged(int oldState, int newState, int cardHeight) {
        page.postAdjustPadding();
    }
}
