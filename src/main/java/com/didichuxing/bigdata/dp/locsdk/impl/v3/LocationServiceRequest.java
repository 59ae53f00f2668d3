package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * A network-location request: the Wi-Fi access points and cells seen (valid_flag says which there
 * are, ValidFlagEnum), the phone's own recent fixes, and who asks.
 */
public class LocationServiceRequest {
    public int valid_flag;
    public List<LocDataDef.LocWifiInfo> wifis = new ArrayList<>();
    public cell_info_t cell = new cell_info_t();
    /** The phone's GPS fix to go with the scan, or null. */
    public gps_info_t gps;
    public List<pre_gps_t> pre_gps = new ArrayList<>();
    public List<sys_nlp_t> pre_sys_nlp = new ArrayList<>();
    public List<pre_didi_nlp_t> pre_nlp = new ArrayList<>();
    public List<pre_cells_t> pre_cells = new ArrayList<>();
    public location_user_info_t user_info = new location_user_info_t();
}
