/*
 * Turns location objects, lists, maps and strings into short brace-wrapped strings for log lines.
 * roundCoord trims coordinates to six decimal places.
 */
package com.didi.trackupload.sdk.utils;

import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;
import java.util.Map;

public class LocationFormatter {

    /**
     * Scales by a million, adds 0.5 and truncates through an int cast, e.g. 39.9087654321 becomes
     * 39908765.9321, then 39908765, then 39.908765.
     */
    public static double roundCoord(double loc) {
        return (int) (loc * 1e6 + 0.5) / 1e6;
    }

    /**
     * Each element is followed by ';', so [a, b] gives "{a;b;}", an empty list gives "{}" and a
     * null list gives "{null}".
     */
    public static String formatList(List<String> list) {
        if (list != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            for (String s : list) {
                builder.append(s).append(";");
            }
            builder.append("}");
            return builder.toString();
        } else {
            return "{null}";
        }
    }

    /**
     * Lists only keys whose value is non-null and never prints the values, so {x=1, y=null} gives
     * "{x;}".
     */
    public static String formatMap(Map<String, ?> map) {
        if (map != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    builder.append(entry.getKey()).append(";");
                }
            }
            builder.append("}");
            return builder.toString();
        } else {
            return "{null}";
        }
    }

    /**
     * Fields appear in the order longitude, latitude, location type, time.
     */
    public static String formatDidiLocation(DIDILocation did) {
        if (did != null) {
            return "{" + roundCoord(did.getLongitude()) + ","
                    + roundCoord(did.getLatitude()) + "," + did.getLocType()
                    + "," + did.getTime() + "}";
        } else {
            return "null";
        }
    }

    public static String formatLocation(TrackLocationInfo pb) {
        if (pb != null) {
            return "{" + roundCoord(pb.lng) + "," + roundCoord(pb.lat) + ","
                    + pb.locType + "," + pb.timestamp64_loc + "}";
        } else {
            return "null";
        }
    }

    /**
     * A null input gives "{null}" through string concatenation.
     */
    public static String formatString(String s) {
        return "{" + s + "}";
    }


}
