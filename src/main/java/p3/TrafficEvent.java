package p3;

import com.didi.map.core.point.GeoPoint;

/**
 * Plain data holder for one traffic event; eventType takes an EVENT_* value and shapeType a
 * SHAPE_* value, and nothing here checks either range.
 */
public class TrafficEvent {
    //交通事件未知
    public static final int EVENT_UNKNOWN = 0;
    //直行绿灯
    public static final int EVENT_GREEN = 1;
    //直行黄灯
    public static final int EVENT_YELLOW = 2;
    //直行红灯
    public static final int EVENT_RED = 3;
    //左转红灯
    public static final int EVENT_LIVER_RED = 4;

    //点状
    public static final int SHAPE_POINT = 0;
    //线状
    public static final int SHAPE_LINE = 1;

    public int eventId;       //event id
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    public long reportTime;   //上报时间戳
    public int reportUserId;  //上报用户id
    public int eventType;     //交通事件
    /**
     * coorStart and coorEnd are point indexes, not coordinates; a point-shaped event may leave
     * them equal.
     */
    public int coorStart;     //起始坐标点索引
    public int coorEnd;       //结束坐标点索引
    public int speed;
    public int informType;
    public int shapeType;   //形状类型  0 点   1 线
    public String msg;        //事件描述
}
