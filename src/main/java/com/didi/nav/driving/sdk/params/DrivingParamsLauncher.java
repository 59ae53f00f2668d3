/*
 * Starts the POI search page for a result from either a fragment or an activity, both through one
 * intent built by searchIntent. It also runs reverse geocoding by creating an RPC service against
 * the POI server for each request. The answer goes on to the caller's callback unchanged, whether
 * it is a success or a failure. init keeps a static application context that searchReverseGeo
 * falls back on when it is called without a context, so init must run first in that case.
 */
package com.didi.nav.driving.sdk.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import rpc.Callback;

import java.io.IOException;
import java.util.Map;

/**
 * The driving SDK's entry to the POI module: the POI search page (the POI module's
 * SolmeLioActivity, opened by its name, with the request under "ExtraAddressParam" as the POI
 * module's own launchers put it) and the POI server's reverse geocoding.
 */
public class DrivingParamsLauncher {

    /** The POI module's search page. */
    public static final String SEARCH_PAGE = "com.sdk.address.address.view.SolmeLioActivity";
    /**
     * The base address the reverse geocoding service is created against; the method's path is
     * joined onto it.
     */
    static final String POI_SERVICE_URL = "https://poi.map.example/poiservice";

    /** The POI server's reverse geocoding. */
    interface ReverseGeoService extends RpcService {
        /**
         * The map built by ReverseGeoParam.buildRequestParams is passed as the query, and the
         * callback is marked to run on the main thread.
         */
        @com.didichuxing.foundation.rpc.annotation.Path("/reversegeo")
        void reverseGeo(@QueryParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcService.Callback<ReverseGeoResult> callback);
    }

    private static Context appContext;

    /** Keeps the app context for the requests made without a page. */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public void launchSearchFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean clearTop) {
        // A fragment that is not added has no context to start from, and requireContext would
        // throw, so the launch is dropped and no result ever comes back.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.startActivityForResult(searchIntent(fragment.requireContext(), param, clearTop), requestCode);
    }

    public void launchSearchActivity(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) {
        activity.startActivityForResult(searchIntent(activity, param, clearTop), requestCode);
    }

    public void searchReverseGeo(Context context, ReverseGeoParam param, final Callback<ReverseGeoResult> callback) {
        // If no context is given and init was never called, the request context is null.
        Context requestContext = context != null ? context : appContext;
        new RpcServiceFactory(requestContext).createService(ReverseGeoService.class, POI_SERVICE_URL)
                .reverseGeo(ReverseGeoParam.buildRequestParams(requestContext, param), new RpcService.Callback<ReverseGeoResult>() {
                    @Override
                    public void onSuccess(ReverseGeoResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onFailure(e);
                    }
                });
    }

    private static Intent searchIntent(Context context, SolmeLioParam param, boolean clearTop) {
        Intent intent = new Intent().setClassName(context, SEARCH_PAGE);
        intent.putExtra(SolmeLioParam.EXTRA_ADDRESS_PARAM, param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (clearTop) {
            // With both flags, a search page already in the task has the activities above it
            // closed and receives this intent, instead of a new page being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }
}
