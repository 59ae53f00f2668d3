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

/** The select page (SolmeLioActivity) as its presenter drives it. */
public interface SolmeLioView extends BaseView {
    void showRecSug(boolean isRequestComplete, RpcRecSug recSug);

    void showRecSugResult(boolean isRequestComplete, RpcRecSug.RecSugResult result, ArrayList<RpcPoi> searchResult);

    void setSearchEnabled(boolean enabled);

    void setLoadingVisible(Boolean visible);

    void showTips(TipsInfo tips);

    void showTipsBar(TipsBarInfo tipsBarInfo, String queryText);

    void updateViewState(boolean isSearch, boolean isConfirm);

    void hideRecSug();

    void setRecSugVisible(boolean show);

    boolean isHeaderOptionChecked();

    void setTipsVisible(boolean show);

    boolean isFragmentDetached();

    void showCityList();

    void clearSearchList();

    void clearSearchResult();

    void showPoiList(ArrayList<RpcPoi> data);

    void showStartPoi(RpcPoi startPoi);

    void showWarning(boolean light, @Nullable String couponTip);

    void showErrorTip(boolean isRequestComplete, String data);

    void hideLoading();

    void onTypeChanged(int newType);

    void setCommonAddressVisible(boolean isShow);

    void setCommonPoi(RpcCommonPoi commonPoi);

    void setCompanyAddress(RpcCommonPoi company);

    void setCityName(@Nullable String cityName);

    void showConfirmDialog(boolean show, String text, boolean isNoRequestAuth);

    void onCityChanged(RpcCity city);

    /** Returns the place the presenter resolved or saved, unless the page returns it already. */
    void showPoiAddress(int type, RpcPoi poi);

    /** Ends the page with the picked place (type 1: picked from the list). */
    void finishWithResult(int type, RpcPoi poi);

    /** The home and company the server keeps, shown in the list's header. */
    void setCommonAddresses(ArrayList<RpcCommonPoi> commonAddresses);

    /** Shows the home and company row again with what it holds. */
    void refreshCommonList();

    /** Whether the list shows suggestions (a typed text) rather than recommendations. */
    boolean isSearchShowing();

    /** The search record switch as the server now has it. */
    void setSearchRecordState(boolean isOpen);

    /** The suggestion list's state: 0 results, 1 the request failed, 2 no result. */
    void setSugState(int state);
}
