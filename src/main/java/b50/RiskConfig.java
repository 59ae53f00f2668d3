package b50;

/**
 * Tunable thresholds read by the risk checkers; shown code only reads acc, accDuration and
 * accSize. Defaults apply whole when a checker receives a null config.
 */
public class RiskConfig {
    /**
     * 加速加速度阈值m/s²
     */
    public float acc = 2.0f;
    /**
     * 加速度的持续时间
     */
    public long accDuration = 2000;
    /**
     * acc 报警至少包含点数
     */
    public int accSize = 3;
    /**
     * 前前异常提示上下文数
     */
    public int preLocSize = 3;
    /**
     * 前后异常提示上下文数
     */
    public int postLocSize = 3;
    /**
     * 异常上下文最少数量
     */
    public int locSize = 4;
    /**
     * 最大保存位置点数
     */
    public int maxLocSize = 6;
    /**
     * entryMeanSpeed  进入风险区的平均速度km/h
     */
    public double entryMeanSpeed = 35.0;
    /**
     * 最低方向角偏差，高于视为在转弯 degree
     */
    public double minBearingDiff = 12.0;
    /**
     * 最低速度变化量 km/h
     */
    public double minSpeedDiff = 20.0;
    /**
     * 速度方差 km/h
     */
    public double varSpeed = 5;
    /**
     * 方向角方差 degree
     */
    public double varBearing = 5;
    /**
     * 最小持续时长
     */
    public long minMillis = 16000;

}
