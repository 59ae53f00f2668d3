/*
 * Holds the risk gateway API path and builds a small JSON string that pairs a given SDK version
 * with the Android OS version name.
 */
package pw;

import s40.DeviceInfo;

public class RiskGatewayConfig {

    /**
     * 风控 API 路径。
     */
    public static String path = "sec/risk-gateway/common";
    
    /**
     * 构造包含 SDK 版本和系统版本的客户端信息 JSON。
     */
    public static String clientInfo(String sdkVersion) {
        return "{\"sdkVersion\":\"" + sdkVersion + "\","
                + "\"clientOS\":\"Android " + DeviceInfo.getOsVersionName() + "\"}";
    }
}
