package h0;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 路径
 *
 */
public interface RouteInfo {


    /**
     * 获取路径起点
     * @return 路径起点
     */
    LatLng getStartPoint();

    /**
     * 获取路径终点
     * @return 路径终点
     */
    LatLng getEndPoint();

    /**
     * 获取规划路线名称
     *
     * @return 路线名称
     */
    String getRouteName();


    /**
     *获取导航路线
     * @return 路径集合
     */
    List<LatLng> getRoutePoints();


    /**
     * 通过坐标索引获取其经过的点
     * @param coorIndex 坐标索引
     * @return 经过点索引值
     */
    int getCoorIndex(int coorIndex);


    /**
     * 获取返回的预估路线/备选路线的提示
     * @return 提示信息
     */
    String getTip();

    /**
     * 获取规划路线总时间
     *
     * @return 路径总时间
     */
    int getTime();

    /**
     * 获取途经点坐标索引
     *
     * @return 途经点集合
     */
    List<WayPoint> getWayPoints();

    /**
     * 获取routeId
     *
     * @return String routeId
     */
    String getRouteId();

    /**
     * 获取规划路线上途经点的名称
     *
     * @return 途经点名称集合
     */
    List<String> getPassPointNames();

    /**
     * 获取路线上经过点的信息
     *
     */
    List<LatLng> getPassPoints();

    /**
     * 获取当前经过点数
     *
     * @return 经过点个数
     */
    int getPassPointCount();

    /**
     *  路线上的红绿灯
     *
     * @return 路线上红绿灯的集合
     */
    com.didi.common.map.model.RouteTraffic.TrafficLight[] getTrafficLights();

    /**
     * 判断某段路线的拥堵状况
     *
     * @return 索引集合
     */
    List<Integer> getCoorIndexes();

    /**
     * 路线是否有效
     *
     * @return 是否有效
     */
    boolean isValid();

    /**
     * 获取路线高亮状态
     *
     * @return 是否高亮
     */
    boolean isHighlight();


}
