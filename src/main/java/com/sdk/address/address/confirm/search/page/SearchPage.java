/*
 * Base for pages shown over the search map. The constructor stores the map, element controller,
 * selection parameters and parent callback in public fields that subclasses read directly. The
 * lifecycle and entry hooks are empty defaults meant to be overridden, and getPageState is the one
 * member a subclass must supply. setMapPadding moves the map logo and scale view only when the
 * parent callback says suggestions are enabled.
 */
package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.poibase.SolmeLioParam;

import ce0.MapElementController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SearchPage {
    public static final String SEARCH_POI_PAGE_ID = "SEARCH_POI_PAGE_ID";
    public static final String SEARCH_LIST_PAGE_ID = "SEARCH_LIST_PAGE_ID";


    public final static int TYPE_STATE_SEARCH = 1; // 1-搜索
    public final static int TYPE_STATE_POINT = 2; // 2-点
    public final static int TYPE_STATE_DRAG = 3; // 3-拖拽
    /**
     * An instance field, not static, fixed at 5 for every page whatever its subclass.
     */
    public final int pageType = 5;

    public Map mapView;
    public MapElementController elementController;
    public SolmeLioParam selectParam;
    public SearchPinCallback parentPage;


    public SearchPage(Map mapView,
                      SolmeLioParam selectParam,
                      SearchPinCallback parentPage,
                      MapElementController elementController) {
        this.mapView = mapView;
        this.selectParam = selectParam;
        this.parentPage = parentPage;
        this.elementController = elementController;
    }

    /**
     * Returns null unless a subclass overrides it; the annotation marks the returned value as a
     * page tag.
     */
    @PageTag
    public String getPageTag() {
        return null;
    }

    public void onPageVisible(boolean isVisiable) {
    }

    public void onDestroy() {
    }

    /**
     * CLASS retention keeps the annotation in class files but hides it from runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PageTag {
    }

    /**
     * Padding is applied only when suggestions are enabled, the map and its UI settings exist, and
     * horizontalPadding is positive. A zero or negative horizontal value skips the vertical value
     * too. parentPage must not be null.
     */
    public void setMapPadding(int horizontalPadding, int verticalPadding) {
        if (parentPage.isSugEnabled()) {
            if (mapView != null && mapView.getUiSettings() != null && horizontalPadding > 0) {
                mapView.getUiSettings().setLogoMarginLeft(horizontalPadding);
                mapView.getUiSettings().setLogoBottomMargin(verticalPadding);
                mapView.getUiSettings().setScaleViewMarginLeft(horizontalPadding);
                mapView.getUiSettings().setScaleBottomMargin(verticalPadding);
            }
        }
    }

    public void onPoiPageEnter() {
    }

    public void onListPageEnter() {
    }

    public void onRelease(){

    }

    public abstract int getPageState();

}
