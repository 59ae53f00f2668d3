/*
 * Integer message type codes; CodecFactory maps each code to a converter.
 */
package h;

public class BleMessageType {
    /** 认证类型 */
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_GPS_MM = 3;

    public static final int TYPE_VERIFY_RESULT = 4;

}
