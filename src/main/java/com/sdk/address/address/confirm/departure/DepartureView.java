/*
 * Declares the display operations of a departure address screen: loading and progress states,
 * enabling of the search, pick and loading controls, showing common POIs, recommendations, search
 * results, tips and tip bars, and showing errors and toasts. It also covers POI click and
 * selection events and a string resource lookup.
 */
package com.sdk.address.address.confirm.departure;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

public interface DepartureView {
    void dismissProgressDialogV2();

    String getString(int resId);

    void hideLoading();

    boolean isFragmentDetached();

    void onPoiClicked(RpcPoi rpcPoi);

    void onPoiSelected(int position, RpcPoiBaseInfo rpcDrariTixInfo);

    void refreshList();

    void resetView();

    void setLoadingEnabled(boolean enabled);

    void setPickEnabled(boolean enabled);

    void setSearchEnabled(boolean enabled);

    void setTitle(String title);

    void showAddressText(String text);

    void showCommonPoi(RpcCommonPoi aRpcCommonPoi);

    void showDefault();

    void showEmptyView();

    /**
     * networkError marks a network failure; errorMsg may be null.
     */
    void showErrorTip(boolean networkError, @Nullable String errorMsg);

    void showProgressDialogV2(String msg, boolean enable);

    void showRecSug(boolean isOn, RpcRecSug mRpcRecSug);

    /**
     * isPull and hasSug are flags passed along with the search keyword.
     */
    void showSearchResult(boolean isPull, String keyWord, boolean hasSug);

    void showTips(TipsInfo data);

    void showTipsBar(TipsBarInfo tipsBarInfo, String keyWord);

    void showToastComplete(String msg);

    void showToastError(String msg);

    /**
     * An overload of showToastError that adds an isMsg flag.
     */
    void showToastError(String msg, boolean isMsg);

    void showToastErrorV2(String msg);

    void updateCommonPoi(RpcCommonPoi aRpcCommonPoi);
}
