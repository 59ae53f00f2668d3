/*
 * Data for one lane-guidance item: the junction point, the lane strings, an optional bitmap, and
 * the route start index.
 */
package h0;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

public class LaneInfo {
    /**
     * 路口大头针的地图点坐标
     */
    public LatLng mapPoint = null;

    /**
     * 车道线元
     */
    public String lane;

    /**
     * 车道线标识
     */
    public String flag;

    /**
     * 车道线图片
     */
    public Bitmap laneBitmap = null;

    /**
     * 自车点对应路线坐标起始下标
     */
    public int startIndex;
}
