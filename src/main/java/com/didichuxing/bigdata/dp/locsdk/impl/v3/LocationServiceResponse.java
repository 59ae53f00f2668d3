package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

/**
 * The network-location server's answer: a return code (0: located) and the candidate positions.
 */
public class LocationServiceResponse {
    public int ret_code = -1;
    public String ret_msg = "";
    public List<location_info_t> locations = new ArrayList<>();

    /** What the answer was located by: the type of its first candidate (1 Wi-Fi, 2 cell), or 0. */
    public int getType() {
        return locations == null || locations.isEmpty() ? 0 : locations.get(0).re_type;
    }
}
