/*
 * Holds one route event record, such as a speed camera with its limit, and converts it to and from
 * a fixed 32-byte block of eight 4-byte ints packed by ByteUtils. The slot order is eventIndex,
 * innerEventIndex, startIndex, two coordinate ints, speedLimit, innerState, distanceToEnd.
 */
package b3;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;

import util.ByteUtils;
import j4.GeoUtils;

public class EventInfo {
    public int     eventIndex;     // 事件类型，比如电子眼
    public int     innerEventIndex;// 打断后的
    public int     startIndex;     // 开始点的index
    public GeoPoint mapPoint;      // 事件点经纬度
    public int     speedLimit;     // 电子眼限速值
    public int     distanceToEnd;  // 离终点的距离，单位米
    public int     innerState;     // 内部状态

    public EventInfo() {
        mapPoint = new GeoPoint();
    }

    // 从二进制码流中返回对象
    public static EventInfo fromBytes(byte[] bytes) {
        // Expects at least 32 bytes, because fewer make System.arraycopy throw. Each read copies a
        // 4-byte window at offset 0, 4, 8 and so on up to 28 into the shared temp buffer before
        // decoding it.
        EventInfo eventInfo = new EventInfo();
        byte[] temp = new byte[4];
        System.arraycopy(bytes, 0, temp, 0, 4);
        eventInfo.eventIndex = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 4, temp, 0, 4);
        eventInfo.innerEventIndex = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 8, temp, 0, 4);
        eventInfo.startIndex = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 12, temp, 0, 4);
        int lat = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 16, temp, 0, 4);
        int lng = ByteUtils.bytesToInt(temp);
        eventInfo.mapPoint = GeoUtils.makeGeoPoint(lat, lng);
        // innerState is at 24 and distanceToEnd at 28, the reverse of their declaration order,
        // matching toBytes.
        System.arraycopy(bytes, 20, temp, 0, 4);
        eventInfo.speedLimit = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 24, temp, 0, 4);
        eventInfo.innerState = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 28, temp, 0, 4);
        eventInfo.distanceToEnd = ByteUtils.bytesToInt(temp);
        return eventInfo;
    }

    // 序列化EventInfo 单元
    public byte[] toBytes() {
        // Each int takes 4 bytes, so the eight slots fill exactly the 32-byte array. Offset k
        // holds slot k/4; for example, speedLimit at offset 20 is slot 5.
        byte[] bytes = new byte[32];
        System.arraycopy(ByteUtils.intToBytes(eventIndex), 0, bytes, 0, 4); // eventIndex 4byte
        System.arraycopy(ByteUtils.intToBytes(innerEventIndex), 0, bytes, 4, 4); // innerEventIndex 4byte
        System.arraycopy(ByteUtils.intToBytes(startIndex), 0, bytes, 8, 4); // start index 4byte
        // The position is stored as the screen x and y from GeoUtils.toScreenPoint.
        Point cur = GeoUtils.toScreenPoint(mapPoint);
        System.arraycopy(ByteUtils.intToBytes(cur.x), 0, bytes, 12, 4); // x 4 byte
        System.arraycopy(ByteUtils.intToBytes(cur.y), 0, bytes, 16, 4); // y 4 byte
        System.arraycopy(ByteUtils.intToBytes(speedLimit), 0, bytes, 20, 4); // speedLimit
        System.arraycopy(ByteUtils.intToBytes(innerState), 0, bytes, 24, 4); // innerState
        System.arraycopy(ByteUtils.intToBytes(distanceToEnd), 0, bytes, 28, 4); // distanceToEnd
        return bytes;
    }

    @Override
    public String toString() {
        return "eventIndex:" + eventIndex + ",innerEventIndex:" + innerEventIndex + ",startIndex:" + startIndex
                + ",speedLimit:" + speedLimit;
    }
}
