/*
 * Gson body of a park-line query: error code, message and search id, plus the in-zone and
 * out-of-zone section data. The section data is kept as raw strings, and this class never turns
 * them into InParkLineData or OutParkLineData objects.
 */
package z8;

import com.google.gson.annotations.SerializedName;

/**
 * 路线返回体
 *
 */
public class ParkLineResponse {

    /**
     * 服务器返回的错误码
     */
    @SerializedName("errno")
    public int mErrno;

    /**
     * 错误码描述
     */
    @SerializedName("errmsg")
    public String mErrMsg;

    /**
     * 查询id
     */
    @SerializedName("search_id")
    public String mSearchId;

    /**
     * 在禁停区内的路段数据
     */
    @SerializedName("in_park_line")
    public String mInParkLine;

    /**
     * 禁停区外的路段数据
     */
    @SerializedName("out_park_line")
    public String mOutParkLine;

    @Override
    public String toString() {
        return "IllegalStopResponse{" +
                "mErrno=" + mErrno +
                ", mErrMsg='" + mErrMsg + '\'' +
                ", mSearchId='" + mSearchId + '\'' +
                ", mInParkLine=" + mInParkLine +
                ", mOutParkLine=" + mOutParkLine +
                '}';
    }
}
