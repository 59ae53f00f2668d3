package com.didi.sdk.business.core.home.api;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.navi.SelfNaviDriverInfo;

/** A navigation to a dispatch task's centre (the dispatch/navpage link). */
public final class DispatchNavi {

    private DispatchNavi() {
    }

    /** What the task navigation needs: where from and to, who drives, the city and the task. */
    public static final class Params {
        public final Context context;
        public final LatLng origin;
        public final LatLng destination;
        public final String originName;
        public final String destinationName;
        public final SelfNaviDriverInfo driverInfo;
        public final String cityId;
        public final Boolean fromOrder;
        public final String dispatchId;

        public Params(Context context, LatLng origin, LatLng destination, String originName, String destinationName,
                      SelfNaviDriverInfo driverInfo, String cityId, Boolean fromOrder, String dispatchId) {
            this.context = context;
            this.origin = origin;
            this.destination = destination;
            this.originName = originName;
            this.destinationName = destinationName;
            this.driverInfo = driverInfo;
            this.cityId = cityId;
            this.fromOrder = fromOrder;
            this.dispatchId = dispatchId;
        }
    }
}
