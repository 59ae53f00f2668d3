package callback;

import e3.PoiQuery;

/**
 * Told the result of a traffic-light lookup: the light state and the place it was asked for.
 */
public interface ResultCallback {

    void onResult(int light, PoiQuery entity);
}
