/*
 * Carries the outcome of one shade check around a base heading. It stores the average
 * signal-to-noise ratio of the satellites on each side of that heading, and one tag per side
 * holding NOT_SHADE, SHADE or UNKNOWN. Plain setters and getters fill and read it without
 * validation.
 */
package h1;

public class GnssShadeIdentifyResult {
    /**
     * 非遮挡
     */
    public static final int NOT_SHADE = 0;
    /**
     * 遮挡
     */
    public static final int SHADE = 1;
    /**
     * 未知
     */
    public static final int UNKNOWN = -1;

    // 基准方向
    public float baseDirection;

    // 逆时针区间卫星平均信噪比
    public float anticlockwiseSnrAvg;

    // 顺时针区间卫星平均信噪比
    public float clockwiseSnrAvg;

    /**
     * Both tags start at -1, which equals UNKNOWN, until a setter records a result; the setters
     * accept any int.
     */
    public int clockwiseShadeTag = -1;
    public int anticlockwiseShadeTag = -1;

    /**
     * No range check, so the field holds whatever heading is passed.
     */
    public void setBaseDirection(float baseDirection) {
        this.baseDirection = baseDirection;
    }

    public float getBaseDirection() {
        return baseDirection;
    }

    public void setAnticlockwiseShadeTag(int anticlockwiseShadeTag) {
        this.anticlockwiseShadeTag = anticlockwiseShadeTag;
    }

    public float getAnticlockwiseSnrAvg() {
        return anticlockwiseSnrAvg;
    }

    public void setAnticlockwiseSnrAvg(float anticlockwiseSnrAvg) {
        this.anticlockwiseSnrAvg = anticlockwiseSnrAvg;
    }

    public int getClockwiseShadeTag() {
        return clockwiseShadeTag;
    }

    public void setClockwiseShadeTag(int clockwiseShadeTag) {
        this.clockwiseShadeTag = clockwiseShadeTag;
    }

    public void setClockwiseSnrAvg(float clockwiseSnrAvg) {
        this.clockwiseSnrAvg = clockwiseSnrAvg;
    }

    public int getAnticlockwiseShadeTag() {
        return anticlockwiseShadeTag;
    }

    public float getClockwiseSnrAvg() {
        return clockwiseSnrAvg;
    }

    @Override
    public String toString() {
        // Lists clockwise values before anticlockwise ones, so the log order differs from the
        // field declaration order.
        return "GnssShadeIdentifyResult{" +
                "baseDirection=" + baseDirection +
                ", clockwiseShadeTag=" + clockwiseShadeTag +
                ", anticlockwiseShadeTag=" + anticlockwiseShadeTag +
                ", clockwiseSnrAvg=" + clockwiseSnrAvg +
                ", anticlockwiseSnrAvg=" + anticlockwiseSnrAvg +
                '}';
    }
}
