package h0;

/**
 * Raw fix; direction -1 marks an unknown heading.
 */
public class LocationInfo2 {
    public double latitude = 0.0;    // 纬度；
    public double longitude = 0.0;  //经度；
    public double altitude = 0.0;   //海拔；
    public int accuracy = 0;    //精度；
    public float direction = -1f;  //方向；
    public float velocity = 0.0f;   //速度；
    public long time = 0;   //时间；
    public String provider = "";    //定位来源；
    public boolean isCache = false; //是否是缓存；
    public long localTime = 0; //客户端时间；
}
