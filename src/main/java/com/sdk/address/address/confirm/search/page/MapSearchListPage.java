package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

import ce0.MapElementController;
import df0.PoiCallback;
import df0.PoiLog;
import df0.PoiRpcServiceFactory;

/**
 * The search confirm page's list page: the places the POI server finds for a typed query (its
 * select search), each shown on the map in the order the server gave.
 */
public class MapSearchListPage extends BaseSearchPage {
    public static final String TAG = "MapSearchListPage";

    public final List<RpcPoi> results = new ArrayList<>();
    public int searchCount = 0;

    public MapSearchListPage(Map map, SolmeLioParam param, SearchPinCallback pageState, MapElementController elementController) {
        super(map, param, pageState, elementController);
    }

    /** Asks the POI server for the query of the param; an answer that a newer search overtook is dropped. */
    public void search(SolmeLioParam param) {
        final int current = ++searchCount;
        PoiRpcServiceFactory.create(mMap.getContext()).queryRecSugSelect(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void handleSuccess(RpcRecSug recSug) {
                if (current != searchCount || mPageState.isAbsorbing()) {
                    return;
                }
                showResults(recSug == null ? null : recSug.result);
            }

            @Override
            public void handleFailure(java.io.IOException e) {
                PoiLog.info(TAG, "search failed: " + e);
                if (current == searchCount && !mPageState.isAbsorbing()) {
                    showResults(null);
                }
            }
        });
    }

    public final void showResults(List<RpcPoi> pois) {
        results.clear();
        mMapElementController.clear();
        if (pois == null) {
            return;
        }
        results.addAll(pois);
        for (SearchPoiDataPair pair : SearchPoiDataPair.createPairs(results, SearchPoiDataPair.SEARCH_PAGE_MAIN_POI_TYPE)) {
            mMapElementController.showSearchPoi(false, pair);
        }
    }

    @Override
    public String getPageTag() {
        return SEARCH_LIST_PAGE_ID;
    }

    @Override
    public int getPageType() {
        return TYPE_STATE_SEARCH;
    }

    @Override
    public void onAddressReceived(CommonAddressResult address) {
    }
}
