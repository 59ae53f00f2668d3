/*
 * Mutable record of one trip stage: its name, its state, a drawing radius and shape type, a time
 * window and a route id. The no-argument constructor fills in defaults. The six-argument
 * constructor sets every field except routeId, which is set only through setRouteId. No accessor
 * validates its input.
 */
package h0;

/**
 * STAGE_PICKUP is 1 here but 3 in StageStatus, so stage values from the two classes cannot be
 * swapped.
 */
public class TripStageInfo {

    //司机接驾阶段
    public final static int STAGE_PICKUP = 1;
    //行驶途中阶段
    public final static int STAGE_ON_TRIP = 4;

    public String routeId;

    public long startTime;

    public long endTime;

    //当前阶段
    public int state;

    //比如"司机接驾"、"行驶中"
    public String name;

    //绘制的半径
    public int radius;

    //type 0 圆形区域  type 1 异形区域
    public int type;

    /**
     * Defaults are an empty name, state 1, radius 260 and a circular area (type 0). routeId stays
     * null and endTime stays 0.
     */
    public TripStageInfo() {
        name = "";
        state = STAGE_PICKUP;
        radius = 260;
        type = 0;
        startTime = 0;
    }

     /**
     * 构造函数，构造行程状态信息
     * @param name 行程名称
     * @param state 行程阶段
     * @param radius  绘制的半径
     */
    public TripStageInfo(String name, int state, int radius, int type, long startTime, long endTime) {
        // routeId is not a parameter, so it stays null after this constructor.
        this.name = name;
        this.state = state;
        this.radius = radius; //绘制的半径
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }


    /**
     * 设置行程当前阶段
     * @param state 行程当前阶段
     */
    public void setState(int state) {
        // Stores any int; it is not limited to the two stage constants.
        this.state = state;
    }


    /**
     * 获取行程当前阶段
     * @return 行程当前阶段
     */
    public int getState() {
        return state;
    }


    /**
     * 设置行程名称
     * @param name 行程名称
     */
    public void setName(String name) {
        this.name = name;
    }


     /**
     * 获取行程名称()。
     * @return 行程名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取绘制的半径
     * @return 绘制的半径
     */
    public int getRadius() {
        return radius;
    }

    /**
     * 设置绘制的半径
     * @param radius 绘制的半径
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null unless setRouteId has been called.
     */
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 after the no-argument constructor until setEndTime is called.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
