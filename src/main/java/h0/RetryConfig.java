/*
 * Default retry and map-reset settings: two delays of 5*1000 and 10 retries.
 */
package h0;

public class RetryConfig {
    public int reTryDelayTime = 5*1000;//失败重连延迟
    public int mapRecoverAfterTouch = 5*1000;//摸屏之后，几秒地图复位
    public int retryCount = 10;//重试次数
}
