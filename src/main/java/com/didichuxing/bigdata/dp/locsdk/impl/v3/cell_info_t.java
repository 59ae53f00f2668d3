package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a network-location request: the serving cell (cellid_bsid 0: none) and its
 * neighbours.
 */
public class cell_info_t {
    public long mcc;
    public long mnc_sid;
    public long lac_nid;
    public long cellid_bsid;
    public int type;
    public int rssi;
    public List<pre_cells_t> neighcells = new ArrayList<>();

    public String toJson() {
        return new Gson().toJson(this);
    }
}
