package com.sdk.address.address.bottom;

import androidx.annotation.Nullable;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

/** What the select page's bottom address list asks of the page's presenter. */
public interface ISolmeLioPresenter {
    void resolveSingleAddress(SolmeLioParam param, RpcPoi locationPoi);

    void saveCommonAddress(SolmeLioParam param, RpcPoi poi);

    void setMode(int mode);

    void onPoiChanged(SolmeLioParam param, RpcPoi poi);

    /** The recommendations for an empty box. */
    void loadRecPoi(SolmeLioParam param);

    void onPoiSelected(@Nullable SolmeLioParam<?, ?> param, @Nullable RpcPoi poi);

    void saveAddressType(@Nullable SolmeLioParam<?, ?> param, int type);

    void refreshCommonAddresses(SolmeLioParam param);

    void saveHomeCompany(SolmeLioParam<?, ?> param, boolean isHomeCompany);

    /** The suggestions for the typed keyword. */
    void searchPoi(SolmeLioParam param, String keyWord, boolean isKeyBoard);

    void deleteRecordPoi(SolmeLioParam param, RpcPoi poi, @Nullable AddressBottomCallback callback);

    void setRecordSwitch(SolmeLioParam<?, ?> param, boolean isOpen, SearchRecordSwitchView view);
}
