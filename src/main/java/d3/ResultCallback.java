/*
 * Callback that delivers a result code together with its PoiQuery.
 */
package d3;

import e3.PoiQuery;

/**
 * 结果回调
 */
public interface ResultCallback {
    void onResult(int retCode, PoiQuery poiQuery);
}
