/*
 * Flattens a ListenModeResponse into the map that a save request sends. The dispatch switches and
 * the filter's button switches go into one JSON object keyed by switch key, so a key found in both
 * keeps the filter's status. The destination goes in only when it has an address value, and the
 * direct level comes from its selected entry.
 */
package com.didi.sdk.business.core.modesettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters that save a listen mode: "switches" (a JSON object of each switch's key and
 * 0/1), "traffic_control", the destination ("dest_name", "dest_lat", "dest_lng", "direct_level")
 * when one is set, "county_value", and "is_auto_grab".
 */
public final class ListenModeParams {

    private ListenModeParams() {
    }

    @NonNull
    public static Map<String, Object> build(@Nullable ListenModeResponse response, boolean isAutoGrab) {
        Map<String, Object> params = new HashMap<>();
        // This is put first, so a null response or null data still yields a map holding only
        // is_auto_grab.
        params.put("is_auto_grab", isAutoGrab ? 1 : 0);
        if (response == null || response.data == null) {
            return params;
        }
        ListenModeResponse.Data data = response.data;
        JSONObject switches = new JSONObject();
        if (data.dispatchOrder != null) {
            putSwitches(switches, data.dispatchOrder.items);
        }
        FiterOrder fiter = data.fiterOrder;
        if (fiter != null && fiter.settingItems != null) {
            putSwitches(switches, fiter.settingItems.buttonList);
            if (fiter.settingItems.trafficControl != null) {
                params.put("traffic_control", fiter.settingItems.trafficControl.status);
            }
        }
        // Sent as a JSON string: "{}" when no section has switches, or {"a":1} for one switch with
        // key a and status 1.
        params.put("switches", switches.toString());
        RealItems.RealDest dest = response.getRealDest();
        if (dest != null && dest.destSetBoxData != null && dest.destSetBoxData.addrInfo != null
                && dest.destSetBoxData.addrInfo.value != null) {
            RealItems.AddrInfo addr = dest.destSetBoxData.addrInfo;
            params.put("dest_name", addr.value);
            params.put("dest_lat", addr.lat);
            params.put("dest_lng", addr.lng);
            if (dest.isDirect != null) {
                for (RealItems.IsDirect level : dest.isDirect) {
                    // When more than one entry is selected, the last one wins, since each put
                    // replaces the one before.
                    if (level != null && level.selected == 1) {
                        params.put("direct_level", level.value);
                    }
                }
            }
        }
        CountyOrder county = data.countyOrder;
        // A null county value leaves the key out rather than sending null.
        if (county != null && county.countyValue != null) {
            params.put("county_value", county.countyValue);
        }
        return params;
    }

    private static void putSwitches(JSONObject out, @Nullable List<Switch> switches) {
        if (switches == null) {
            return;
        }
        for (Switch s : switches) {
            if (s != null && s.key != null) {
                try {
                    // A later put of the same key overwrites the earlier one: dispatch a=1
                    // followed by filter a=0 gives a=0.
                    out.put(s.key, s.status);
                } catch (JSONException e) {
                    // A key JSONObject refuses is left out.
                }
            }
        }
    }
}
