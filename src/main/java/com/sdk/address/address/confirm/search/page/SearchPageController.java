package com.sdk.address.address.confirm.search.page;

import android.view.View;

import com.didi.common.map.Map;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

import ce0.MapElementController;

/**
 * The search confirm page's map pages: the pin's page (SearchPoiPage, with the page's confirm card)
 * and the list page of a typed search (MapSearchListPage), one of them current. The pin's page opens
 * where the page was entered from (the place picked on the select page, or the trip's end or start)
 * once the map's surface is there; a search shows the list page, and a place picked there or on the
 * page's panel puts the pin on it. Back from the pin's page goes to the list it came from.
 */
public class SearchPageController implements PageLifecycle {

    public final SolmeLioParam selectParam;
    public final Map map;
    public final MapElementController elementController;
    public final SearchPoiPage poiPage;
    public final MapSearchListPage listPage;
    public BaseSearchPage currentPage;
    public boolean entered = false;

    public SearchPageController(SolmeLioParam selectParam, Map map, View contentView, SearchPinCallback callback) {
        this.selectParam = selectParam;
        this.map = map;
        this.elementController = new MapElementController(map);
        SearchBottomLayout card = contentView.findViewById(R.id.search_bottom_confirm_layout);
        this.poiPage = new SearchPoiPage(map, selectParam, callback, card, elementController);
        this.listPage = new MapSearchListPage(map, selectParam, callback, elementController);
    }

    /** The map's elements of the pages (the places shown). */
    public MapElementController getMapPage() {
        return elementController;
    }

    public BaseSearchPage getCurrentPage() {
        return currentPage;
    }

    /** The first time the map's surface is there the pin's page opens at the entrance; later the padding follows. */
    public void onSurfaceChange(String mapChooseType) {
        if (!entered) {
            entered = true;
            showPage(poiPage);
            poiPage.initFromEntrance(selectParam, mapChooseType);
        } else if (currentPage == poiPage) {
            poiPage.postAdjustPadding();
        }
    }

    public void search(SolmeLioParam param) {
        if (currentPage == poiPage) {
            poiPage.onListPageEnter();
        }
        showPage(listPage);
        listPage.search(param);
    }

    /** A place picked on the page's list or panel (type: rec_poi or sug_poi): the pin goes onto it. */
    public void onPoiSelected(SolmeLioParam param, RpcPoi poi, String type, String entrance) {
        if (poi == null || !poi.isBaseInfoValid()) {
            return;
        }
        showPage(poiPage);
        poiPage.showPoi(poi, type);
    }

    /** True when it stepped back a page (from the pin to the list of a search). */
    public boolean goBack() {
        if (currentPage == poiPage && !listPage.results.isEmpty()) {
            poiPage.onListPageEnter();
            showPage(listPage);
            listPage.showResults(new java.util.ArrayList<>(listPage.results));
            return true;
        }
        return false;
    }

    private void showPage(BaseSearchPage page) {
        if (currentPage == page) {
            return;
        }
        if (currentPage != null) {
            currentPage.onPageHide();
        }
        currentPage = page;
        page.onPageShow(false);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        poiPage.onDestroy();
        listPage.onDestroy();
        elementController.clear();
    }
}
