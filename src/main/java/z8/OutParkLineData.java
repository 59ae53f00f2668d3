/*
 * Gson-mapped holder for a section outside the no-parking zone, where both the status and the
 * region data arrive as undecoded strings and only toString is defined.
 */
package z8;

import com.google.gson.annotations.SerializedName;

/**
 * 禁停区外路段的状态与区域数据
 *
 */
public class OutParkLineData {

    @SerializedName("park_line_status")
    public String mParkLineStatus;
    @SerializedName("out_park_region_data")
    public String mParkRegionData;

    @Override
    public String toString() {
        return "IllegalStopOutParkLineData{" +
                "mParkLineStatus=" + mParkLineStatus +
                ", mParkRegionData='" + mParkRegionData + '\'' +
                '}';
    }
}
