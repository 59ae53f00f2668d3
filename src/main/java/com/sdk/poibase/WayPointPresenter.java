package com.sdk.poibase;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;
import fe0.PoiAddressPresenter;

/**
 * The way point page's POI requests: the full place for a picked way point, asked of the POI server
 * (in the mainland or, for a global request, abroad); the answer goes to the listener when one is given.
 */
public class WayPointPresenter {

    private final Context context;

    public WayPointPresenter(Context context) {
        this.context = context;
    }

    public void queryPoi(AddressParam param, RpcPoiBaseInfo info, PoiCallback<RpcRecSug> listener) {
        new PoiAddressPresenter(context, false).queryPoiRecSug(param, new RpcPoi(info), listener);
    }

    public void queryGlobalPoi(AddressParam param, RpcPoiBaseInfo info, PoiCallback<RpcRecSug> listener) {
        new PoiAddressPresenter(context, true).queryPoiRecSug(param, new RpcPoi(info), listener);
    }
}
