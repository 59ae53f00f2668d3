/*
 * Handles the city-list reply for CitiesLoadTask: a non-null reply with groups is stored as the
 * owner's mAllCities before the task's next step is queued on the owner's executor.
 */
package com.sdk.address;

import com.sdk.poibase.model.city.RpcCities;

import df0.PoiCallback;

import java.io.IOException;

public class CitiesLoadCallback extends PoiCallback<RpcCities> {
    public final CitiesLoadTask task;

    public CitiesLoadCallback(CitiesLoadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess(RpcCities rpcCities) {
        if (rpcCities != null && !ad0.CollectionUtils.isEmpty(rpcCities.groups)) {
            CitiesLoadTask task = this.task;
            task.owner.mAllCities = rpcCities;
            task.owner.executor.execute(this.task.next);
        }
    }

    /**
     * Errors, like null or group-less replies, leave mAllCities unchanged and never run next.
     */
    @Override
    public void onFailure(IOException e) {
    }
}
