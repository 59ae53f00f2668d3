package com.didi.sdk.keyreport.ui;

import java.io.Serializable;

/**
 * Where on the map a report is: the position (latitude and longitude as text), its address, the
 * name the driver corrected it to and the POI id.
 */
public class MapParameter implements Serializable {
    public String latitude = "0";
    public String longitude = "0";
    public String address;
    public String addressAmend;
    public String poiid;
}
