package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.poibase.SolmeLioParam;

import ce0.MapElementController;

/**
 * A page of the search confirm page's map (the pin's page, the list of a search): the map, the
 * page's own copy of the search param, the map's elements and the confirm page that it asks for its
 * state (absorbing, suggestions on) and tells the chosen place. Its state is its page type.
 */
public abstract class BaseSearchPage extends SearchPage {

    public final Map mMap;
    public final SolmeLioParam mSolmeLioParam;
    public final MapElementController mMapElementController;
    public final SearchPinCallback mPageState;
    public boolean pageShowing = false;

    public BaseSearchPage(Map map, SolmeLioParam param, SearchPinCallback pageState, MapElementController elementController) {
        super(map, param, pageState, elementController);
        this.mMap = map;
        this.mSolmeLioParam = param;
        this.mMapElementController = elementController;
        this.mPageState = pageState;
    }

    public void onPageShow(boolean isAnimDelay) {
        pageShowing = true;
        onPageVisible(true);
    }

    public void onPageHide() {
        pageShowing = false;
        onPageVisible(false);
    }

    /** What the page shows now: TYPE_STATE_SEARCH, TYPE_STATE_POINT or TYPE_STATE_DRAG. */
    public abstract int getPageType();

    /** An address the pin got without a lookup of its own (as the pin's listener hears it). */
    public abstract void onAddressReceived(CommonAddressResult address);

    @Override
    public int getPageState() {
        return getPageType();
    }
}
