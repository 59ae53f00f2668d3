package model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;

import df0.PoiCallback;
import df0.PoiRpcService;
import df0.PoiRpcServiceFactory;

/**
 * The commute settings' data: reads and saves the user's commute times and trip-message switch on
 * the POI server.
 */
public class CommuteInfoModel {
    private final PoiRpcService mPoiRpcService;

    public CommuteInfoModel(Context context) {
        mPoiRpcService = PoiRpcServiceFactory.create(context);
    }

    public void getCommuteInfo(@NonNull CommuteParam param, @Nullable PoiCallback<CommuteResult> callback) {
        mPoiRpcService.queryCommute(param, callback);
    }

    public void updateCommuteInfo(@NonNull CommuteParam param, @Nullable PoiCallback<CommuteResult> callback) {
        mPoiRpcService.saveCommute(param, callback);
    }
}
