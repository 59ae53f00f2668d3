package h0;

import com.didi.common.map.model.LatLng;

/**
 * 途经点信息
 *
 */
public class WayPoint {
    /**
     * 途经点的地图点坐标
     */
    public LatLng point = null;
    /**
     * 途径点的坐标索引
     */
    public int coorIndex = 0;
    /**
     *  途经点物理序号
     */
    public int passPointIndex = -1;

}
