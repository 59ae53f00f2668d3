package com.didi.sdk.business.core.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/**
 * Answer of dHeatMap/index: the heat map shown around the map's centre.
 */
public class XHotMapInfoResponse extends BaseNetResponse {

    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo implements Serializable {

        /** The guide bubble to a hot place: whether it is recommended, its distance and time as shown. */
        public static class DispCenter implements Serializable {
            public String recType;
            public String distDesc;
            public String etaDesc;
        }
    }
}
