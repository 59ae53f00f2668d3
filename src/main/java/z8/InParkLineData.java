/*
 * Holds the state of one road section inside a no-parking zone. It is filled either by Gson
 * through the annotated field names or by fromJson, which reads the same keys with org.json, and
 * toString serves logging.
 */
package z8;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 禁停区内路段状态数据
 *
 */
public class InParkLineData {

    @SerializedName("section_id")
    public int mSectionId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("start_index")
    public int mStartIndex;

    @SerializedName("end_index")
    public int mEndIndex;

    @SerializedName("start_ratio")
    public float mStartRatio;

    @SerializedName("end_ratio")
    public float mEndRatio;

    /**
     * Returns null for a null object. A missing integer key becomes 0 through optInt, so an absent
     * index cannot be told from a real 0. A missing ratio key becomes NaN, because optDouble
     * returns NaN when the key is absent.
     */
    public static InParkLineData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        InParkLineData data = new InParkLineData();
        data.mSectionId = json.optInt("section_id");
        data.mStatus = json.optInt("status");
        data.mStartIndex = json.optInt("start_index");
        data.mEndIndex = json.optInt("end_index");
        data.mStartRatio = (float) json.optDouble("start_ratio");
        data.mEndRatio = (float) json.optDouble("end_ratio");
        return data;
    }

    @Override
    public String toString() {
        return "IllegalStopInParkLineData{" +
                "mSectionId=" + mSectionId +
                ", mStatus=" + mStatus +
                ", mStartIndex=" + mStartIndex +
                ", mEndIndex=" + mEndIndex +
                ", mStartRatio=" + mStartRatio +
                ", mEndRatio=" + mEndRatio +
                '}';
    }
}
