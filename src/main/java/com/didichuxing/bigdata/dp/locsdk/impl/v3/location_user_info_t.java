package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

/**
 * Who asks: the app, the user and the phone, as the location protocol carries it.
 */
public class location_user_info_t {
    public long timestamp;
    public String modellevel;
    public String app_id;
    public String uid;
    public String user_id;
    public String app_version;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
