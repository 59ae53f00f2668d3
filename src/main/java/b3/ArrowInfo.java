/*
 * Holds one navigation arrow record and converts it to and from a fixed 32-byte block of eight
 * 4-byte ints, each packed and unpacked with ByteUtils. fromBytes and toBytes use the same slot
 * order: startIndex, segmentIndex, two coordinate ints, direction, lightFlag, distance,
 * innerState.
 */
package b3;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;

import util.ByteUtils;
import j4.GeoUtils;

public class ArrowInfo {
    public int     startIndex;     // 开始点的index
    public GeoPoint mapPoint;      // 当前位置
    public String  nextRoadName;   // 下一个路口的路名
    public int     distance;       // 下一个路口距离当前位置的米数
    public int     direction;      // 箭头方向
    public int     lightFlag;      // 箭头灯的状态
    public int     segmentIndex;   // 按照拓扑打断后的index
    public int     innerState;     // 内部状态
    /**
     * mapPoint starts as an empty GeoPoint, so it is not null unless a caller assigns null.
     */
    public ArrowInfo() {
        mapPoint = new GeoPoint();
    }

    // 从二进制码流中返回对象
    public static ArrowInfo fromBytes(byte[] bytes) {
        // Needs at least 32 bytes, since a shorter array makes System.arraycopy throw an
        // IndexOutOfBoundsException. The 4-byte temp buffer is reused, and each copy overwrites
        // all four bytes before they are decoded.
        ArrowInfo arrowInfo = new ArrowInfo();
        byte[] temp = new byte[4];
        System.arraycopy(bytes, 0, temp, 0, 4);
        arrowInfo.startIndex = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 4, temp, 0, 4);
        arrowInfo.segmentIndex = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 8, temp, 0, 4);
        // Slots at offsets 8 and 12 are read as lat and then lng, and GeoUtils.makeGeoPoint
        // combines them.
        int lat = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 12, temp, 0, 4);
        int lng = ByteUtils.bytesToInt(temp);
        arrowInfo.mapPoint = GeoUtils.makeGeoPoint(lat, lng);
        System.arraycopy(bytes, 16, temp, 0, 4);
        arrowInfo.direction = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 20, temp, 0, 4);
        arrowInfo.lightFlag = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 24, temp, 0, 4);
        // distance sits at offset 24, after lightFlag, which is not the order of the field
        // declarations.
        arrowInfo.distance = ByteUtils.bytesToInt(temp);
        System.arraycopy(bytes, 28, temp, 0, 4);
        arrowInfo.innerState = ByteUtils.bytesToInt(temp);
        return arrowInfo;
    }

    // 序列化ArrowInfo 单元
    public byte[] toBytes() {
        byte[] bytes = new byte[32];
        System.arraycopy(ByteUtils.intToBytes(startIndex), 0, bytes, 0, 4); // start index 4byte

        System.arraycopy(ByteUtils.intToBytes(segmentIndex), 0, bytes, 4, 4); // segment index 4byte

        // The position is written as the x and y from GeoUtils.toScreenPoint, into the same slots
        // fromBytes reads as lat and lng.
        Point cur = GeoUtils.toScreenPoint(mapPoint);
        System.arraycopy(ByteUtils.intToBytes(cur.x), 0, bytes, 8, 4); // x 4 byte
        System.arraycopy(ByteUtils.intToBytes(cur.y), 0, bytes, 12, 4); // y 4 byte

        System.arraycopy(ByteUtils.intToBytes(direction), 0, bytes, 16, 4); // direction
        System.arraycopy(ByteUtils.intToBytes(lightFlag), 0, bytes, 20, 4); // light
        System.arraycopy(ByteUtils.intToBytes(distance), 0, bytes, 24, 4); // distance
        System.arraycopy(ByteUtils.intToBytes(innerState), 0, bytes, 28, 4); // innerState
        return bytes;
    }

    @Override
    public String toString() {
        return "arrowPicUrl:" + segmentIndex + ",startIndex:" + startIndex + ", direction:" + direction
                + ", lightFlag:" + lightFlag;
    }
}
