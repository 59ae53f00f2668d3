/*
 * Stands in for the walking-navigation SDK's line manager (com.didi.sdk.walknavigationline.
 * GaldaViaLineManager): the walking-route server and the line renderer are not rebuilt, so a fetch
 * draws nothing and tells the request's callback it failed (ERROR_NORMAL, the walking line listener's plain error).
 */
package com.didi.sdk.walknavigationline;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;

public class GaldaViaLineManager {
    /** The walking line listener's code of a route that could not be planned. */
    public static final int ERROR_NORMAL = WalkNavigationLineListener.ERROR_NORMAL;

    public final Context context;
    public final GaldaViaRequest request;
    public final String tag;
    public DidiMap map;
    public boolean visible = true;
    public int fetches;

    /** commonMap: the common map to draw on, when the caller has one (null: the map set later). */
    public GaldaViaLineManager(Context context, Object commonMap, GaldaViaRequest request, String tag) {
        this.context = context;
        this.request = request;
        this.tag = tag;
    }

    public void setMap(DidiMap map) {
        this.map = map;
    }

    public void fetchAndDraw() {
        fetches++;
        if (request != null && request.callback != null) {
            request.callback.onFail(ERROR_NORMAL);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void clear() {
    }

    public void reset() {
        map = null;
    }
}
