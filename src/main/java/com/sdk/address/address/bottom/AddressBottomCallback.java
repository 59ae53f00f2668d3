package com.sdk.address.address.bottom;

import com.sdk.poibase.model.RpcPoi;

/** Told the record that a delete removed from the server, so the list drops it too. */
public interface AddressBottomCallback {
    void onSuccess(RpcPoi poi);
}
