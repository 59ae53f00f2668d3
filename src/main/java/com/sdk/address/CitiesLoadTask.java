package com.sdk.address;

import android.content.Context;

import com.sdk.poibase.model.city.RpcCities;

import com.didi.sdk.business.api.AppContextHolder;
import citystore.CityStore;

/**
 * Asks for the city list with the cached copy's version (0 when none is cached), and hands the
 * result to CitiesLoadCallback, which runs next on the owner's executor.
 */
public class CitiesLoadTask implements Runnable {
    public final SolmeLioServiceImpl owner;
    public final Context context;
    public final CityStore cityRequest;
    public final int cityType;
    public final Runnable next;

    public CitiesLoadTask(SolmeLioServiceImpl owner, Context context, CityStore cityRequest, int cityType, Runnable next) {
        this.owner = owner;
        this.context = context;
        this.cityRequest = cityRequest;
        this.cityType = cityType;
        this.next = next;
    }

    @Override
    public void run() {
        // Registers the application context, not the passed one, with the holder before any
        // repository call.
        AppContextHolder.getInstance().attach((android.app.Application) this.context.getApplicationContext());
        RpcCities cacheCities = this.cityRequest.readCachedCities();
        this.cityRequest.requestCities(cacheCities == null ? 0 : cacheCities.version, this.cityType, new CitiesLoadCallback(this));
    }
}
