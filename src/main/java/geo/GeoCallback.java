package geo;

import com.sdk.poibase.model.RpcPoi;

/** Told of the place found at a point (reverse geocoding), or that none was found. */
public interface GeoCallback {
    void onResult(RpcPoi poi);

    void onFailure();
}
