/*
 * Holds one traffic event along a route: id and type codes, a message, the shape point indexes and
 * offsets it spans, and its start and end coordinates. Equality compares eventId alone, so two
 * events with the same id are equal whatever their other fields hold.
 */
package traffic;

import com.didi.map.outer.model.LatLng;

public class TrafficEvent {

    public int eventId; // 事件id
    public int eventType; // 事件type
    public int informType; // 播报type
    public int shapeType; // 绘制type
    public int speed; // 速度
    public String msg; // 事件消息
    public int coorStart; // shape 开始点索引
    public int coorEnd; // shape 结束点索引

    public int coorStartShapeOffset; //开始点偏移量
    public int coorEndShapeOffset; //结束点偏移量

    public int color; //颜色
    public int status;
    public float passtime = 0; //通过时间
    public int beginShapeOffRatio = 0; //起点的shape偏移比
    public int endShapeOffRatio = 0; //终点的shape偏移比
    /**
     * Both points start at (0, 0) rather than null, so reading them never meets a null reference.
     */
    public LatLng startPoint = new LatLng(0, 0); //起点
    public LatLng endPoint = new LatLng(0, 0); //终点

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TrafficEvent)) {
            return false;
        }
        return ((TrafficEvent) o).eventId == eventId;
    }

    @Override
    public String toString() {
        // Prints only the id, types, speed, shape indexes and message; the offsets, color, status,
        // pass time and points are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("eventId:");
        sb.append(eventId);
        sb.append(", eventType:");
        sb.append(eventType);
        sb.append(", informType:");
        sb.append(informType);
        sb.append(", shapeType:");
        sb.append(shapeType);
        sb.append(", speed:");
        sb.append(speed);
        sb.append(", coorStart:");
        sb.append(coorStart);
        sb.append(", coorEnd:");
        sb.append(coorEnd);
        sb.append(", msg:");
        sb.append(msg);
        return sb.toString();
    }
}
