/*
 * Declares two boolean state queries and two handlers, each taking an RpcPoi.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

public interface SearchPinCallback {

    boolean isAbsorbing();

    boolean isSugEnabled();

    void onAbsorbPoi(RpcPoi rpcPoi);

    void onSugPoi(RpcPoi poi);


}
