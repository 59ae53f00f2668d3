package com.sdk.address.address.bottom;

import androidx.annotation.Nullable;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

/** The bottom address list's picks, handed to its page. */
public interface BottomAddressListener {
    default void onSearchParamChanged(@Nullable SolmeLioParam<?, ?> searchParam) {
    }

    /** A home or company address was picked. */
    void onPoiClick(RpcPoi rpcPoi);

    /** A recommended (isRecommend) or suggested place was picked. */
    void onRecPoiClick(RpcPoi rpcPoi, boolean isRecommend);

    /** The list asks the page to load the home and company again. */
    default void onRequestCommonAddresses() {
    }

    /** Search the typed text on the map instead (the search confirm page), in the city given. */
    default void onAddressSearch(String city) {
    }
}
