package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Resolved destination/stopover update info carried by a mode-54 push or built from a reply.
 *
 * The accept flag is normalized via {@link #isAccept} right after parsing so that the rest
 * of the module can do simple {@code if (model.isAccept)} branches without caring about the raw
 * wire representation.
 */
public class ModifyDestinationResultModel implements Serializable {

    /** JSON field {@code update_status}: 1 means accepted. */
    @SerializedName("update_status") public int updateStatus;
    @SerializedName("toast") public String toast;
    @SerializedName("tts") public String tts;
    @SerializedName("oid") public String oid;
    @SerializedName("update_type") public int updateType;
    @SerializedName("to_lat") public double toLat;
    @SerializedName("to_lng") public double toLng;
    @SerializedName("to_address") public String toAddress;
    @SerializedName("to_poi_id") public String toPoiId;
    @SerializedName("stopover_points_str") private String stopoverPointsJson;

    /**
     * Convenience boolean: always true for a parsed push, and derived from {@link #updateStatus}
     * (status == 1) for a reply. Lets callers use {@code if (model.isAccept)} instead of
     * comparing the raw int every time.
     */
    public boolean isAccept = true;

    /**
     * Stopover point list. On the push path it is populated by {@link #parseStopoverPoints()}
     * from the {@code stopover_points_str} array.
     */
    @SerializedName("stopover_points") public List<StopoverPoint> stopoverPoints;

    /**
     * Parse a mode-54 push body into a model. Returns null when JSON parsing fails.
     */
    public static ModifyDestinationResultModel parse(String payload) {
        // Stays null when Gson throws, so a malformed payload is returned as null rather than a
        // half-filled model.
        ModifyDestinationResultModel model = null;
        try {
            model = new Gson().fromJson(payload, ModifyDestinationResultModel.class);
            // Gson returns null for an empty or blank payload, so this guard is needed even
            // without an exception.
            if (model != null) {
                // A push is always treated as an accepted update.
                model.updateStatus = 1;
                model.isAccept = true;
                // Expand the JSON-string field of stopover points.
                model.stopoverPoints = model.parseStopoverPoints();
            }
        } catch (Exception ignored) {
        }
        // Exceptions are swallowed; callers must treat null as "drop this push".
        return model;
    }

    /**
     * Build a model from a reply response. Returns an empty (non-null) model if the response or
     * its data is null, so callers do not need a null check before reading the flag.
     */
    public static ModifyDestinationResultModel fromReply(ModifyDestinationReplyResponse response) {
        // Fallback model has isAccept set to false and oid null, so a later oid
        // check against a real order fails.
        ModifyDestinationResultModel model = new ModifyDestinationResultModel();
        model.isAccept = false;
        if (response != null && response.data != null) {
            // The response's own data object is reused and mutated in place, not copied.
            model = response.data;
            // Only here is isAccept derived from the wire status; any value other than 1 counts as
            // rejected.
            model.isAccept = model.updateStatus == 1;
        }
        return model;
    }

    /**
     * Returns null, not an empty list, for a missing, empty or unparsable array, so assigning the
     * result clears any earlier stopover list.
     */
    public List<StopoverPoint> parseStopoverPoints() {
        if (TextUtil.isEmpty(stopoverPointsJson)) {
            return null;
        }
        try {
            JSONArray stopoverPointArray = new JSONArray(stopoverPointsJson);
            // An empty array "[]" also yields null, matching the missing-field case.
            if (stopoverPointArray.length() > 0) {
                List<StopoverPoint> stopoverPoints = new ArrayList<>();
                for (int i = 0; i < stopoverPointArray.length(); ++i) {
                    // optString returns "" for a null element, and Gson gives null for "", so the
                    // list may hold null entries.
                    stopoverPoints.add(new Gson().fromJson(stopoverPointArray.optString(i), StopoverPoint.class));
                }
                return stopoverPoints;
            }
        } catch (Exception e) {
            // One bad element aborts the whole list; no partial result is returned.
            AppLogger.getInstance().warn("push stopover_points_str parse fail");
        }
        return null;
    }
}
