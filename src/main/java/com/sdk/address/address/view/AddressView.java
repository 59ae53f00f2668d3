package com.sdk.address.address.view;

import androidx.annotation.Nullable;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * Screen contract for the address search page, driven by its presenter.
 */
public interface AddressView extends BaseView {
    /**
     * update ui status of the address list
     * @param earthMode         map mode
     * @param isInbound         whether inbound
     */
    default void updateViewState(boolean earthMode, boolean isInbound) {
    }

    /**
     *  set search disabled  or not
     * @param enabled boolean:
    */
    void setSearchEnabled(boolean enabled);

    /**
     * show which view to display
     * @param mode view mode id
     */
    void setViewMode(int mode);

    /**
     * set the city name
     * @param text  city name which will change
     */
    void setCityName(@Nullable String text);

    /**
     * clear the view of tips
     */
    default void clearTips() {
    }

    /**
     * clear the view of search
     */
    void clearSearchList();

    /**
     * set current city
     * @param city :the Rpccity to set city view
     */
    void setCity(RpcCity city);
    /**
     * show start poi
     * @param startPoi start poi
     */
    void showStartPoi(RpcPoi startPoi);

    /**
     * refresh recommend view list
     */
    void refreshList();
    /**
     * show warning info
     * @param visible ui state
     * @param content info content
     */
    void showWarning(boolean visible, @Nullable String content);

    /**
     * show error tip
     * @param visible ui state
     * @param error the content show for user
     */
    void showErrorTip(boolean visible, String error);

    /**
     * show Search List View
     * @param searchResults the Search list poi
     */
    void showSearchResult(ArrayList<RpcPoi> searchResults);

    /**
     * set the Search List View Visible
     * @param visible show state
     */
    void setSearchVisible(boolean visible);

    /**
     * set the tips Confirm Dialog whether to show
     * @param visible confirm dialog ui state
     * @param content confirm Dialog Tips content
     * @param needAnimation if show need animation
     */
    void showConfirmDialog(boolean visible,String content,boolean needAnimation);

    /**
     * show tips view
     * @param tipsInfo tips info
     */
    void showTips(TipsInfo tipsInfo);

    /**
     * Optional hook; the default does nothing.
     */
    public default void showRecSug(boolean visible, RpcRecSug rpcRecSug) {
    }

    /**
     * show the recommend and search result list
     * @param noPermission permission state
     * @param type recommend mode for user and search mode
     * @param results data to show
     */
    void showRecSugResult(boolean noPermission, RpcRecSug.RecSugInfo type, ArrayList<RpcPoi> results);

    /**
     * set recommend view ui state
     * @param visible who to show address list
     */
    default void setRecSugVisible(boolean visible) {
    }

    /**
     * to show recommend empty view
     */
    void showEmptyView();

    /**
     * set tips ui state
     * @param enable tips view visible
     */
    default void setTipsVisible(boolean enable) {
    }

    /**
     * set loading view ui state
     * @param showLoading loading view ui state
     */
    default  void setLoadingVisible(Boolean showLoading) {
    }

    /** Shows the address list (the destination page, back from its city list). */
    default void showAddressList() {
    }

    /** Shows the list's loading state. */
    default void showLoading() {
    }

    /** Shows or hides the search record switch above the list. */
    default void showSearchRecord(Boolean show) {
    }

    /** Shows the user's location on the host's map, where the host offers one. */
    default void openCurrentLocation() {
    }

    /** Told when the page's view state (its list or its empty view) changes. */
    default void onViewStateChanged(boolean state) {
    }

    /**
     * The default reports the search list as hidden unless the implementation overrides it.
     */
    public default boolean isSearchShowing() {
        return false;
    }

    /**
     * The default reports the fragment as attached; implementations backed by a fragment can
     * override it so callers skip updates.
     */
    public default boolean isFragmentDetached() {
        return false;
    }

    /**
     * show tips bar
     */
    void showTipsBar(TipsBarInfo tipsBarInfo, String traceId);

    /**
     * hide loading view
     */
    void hideLoading();

    /**
     * set poi value at a position
     */
    void setPoiItem(int i, RpcPoi poi);

    /**
     * set common poi Address value (Home poi Address or company poi address)
     * @param commonPoi to show common poi
     */
    void setCommonPoi(RpcCommonPoi commonPoi);

    /**
     * show saved common Address
     * @param sugCommonPoi common poi param
     */
    public void showCommonPoi(RpcCommonPoi sugCommonPoi);

    @Override
    void showContentView();

}
