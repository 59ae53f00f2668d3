/*
 * Pairs a line id with its status for a section outside the no-parking zone, and can be filled by
 * Gson or by fromJson.
 */
package z8;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 禁停区外路段的具体状态数据
 *
 */
public class OutParkLineStatusData {

    @SerializedName("line_id")
    public int mLineId;
    @SerializedName("status")
    public int mStatus;

    /**
     * Null input gives null, and absent keys give 0 from optInt, so a missing status reads the
     * same as status 0.
     */
    public static OutParkLineStatusData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        OutParkLineStatusData data = new OutParkLineStatusData();
        data.mLineId = json.optInt("line_id");
        data.mStatus = json.optInt("status");
        return data;
    }

    @Override
    public String toString() {
        return "IllegalStopOutParkLineStatusData{" +
                "mLineId=" + mLineId +
                ", mStatus=" + mStatus +
                '}';
    }
}
