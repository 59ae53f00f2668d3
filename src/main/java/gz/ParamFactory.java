/*
 * Builds the parameter maps sent with logs from session, user, app, device and network readings.
 * basicParams holds identity keys. logParams adds time, memory, network, app, OS, device and
 * screen data plus logcat bytes to those basics. featureParams copies a log map into a
 * FeatureParamMap and adds a sequence value. fullParams assembles a wider set that includes
 * locale, the debug flag, IMSI and custom info. Each call generates a fresh random rid, so no two
 * maps share one.
 */
package gz;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import ez.CustomInfo;

import fz.AppInfo;
import fz.LogcatReader;
import fz.MemoryInfo;
import fz.NetworkInfo;
import fz.ScreenInfo;
import fz.SessionInfo2;

import iz.OsInfo;

import s40.DeviceInfo;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class ParamFactory {

    /**
     * 1. 基本参数
     */
    public static ParamMap basicParams() {
        ParamMap paramMap = new ParamMap();
        // A new random UUID on each call identifies this single report.
        paramMap.put("rid", UUID.randomUUID().toString());
        paramMap.put("oid", SessionInfo2.getOid());
        paramMap.put("uid", SwarmUtil.getUserUid());
        paramMap.put("huiduid", SwarmUtil.getHuiduId());
        paramMap.put("cityId", SwarmUtil.getCityId());
        paramMap.put("businessId", SwarmUtil.getBusinessId());
        return paramMap;
    }

    /**
     * 1. featurelog参数
     */
    public static FeatureParamMap featureParams() {
        // Reuses a full log map by copying all its entries into the feature map, logcat bytes
        // included.
        LogParamMap paramMap = logParams();
        FeatureParamMap featureParamMap = new FeatureParamMap();
        featureParamMap.putAll(paramMap);
        // The sequence value is read from the session store under "f_seq".
        featureParamMap.put("seq", SessionInfo2.get("f_seq"));
        return featureParamMap;
    }

    /**
     * 1. 所有一级参数
     */
    public static ParamMap fullParams() {
        ParamMap paramMap = new ParamMap();

        // 当前时间
        paramMap.put("pt", new Date().getTime());
        // 内存信息
        paramMap.put("mi", MemoryInfo.getMemory());
        paramMap.put("smi", MemoryInfo.getSystemMemory());
        // 网络类型
        paramMap.put("nt", NetworkInfo.getNetworkType());
        // APP信息
        paramMap.put("an", AppInfo.getAppName());
        paramMap.put("av", AppInfo.getAppVersion());
        paramMap.put("avn", AppInfo.getAppVersionName());
        // 操作系统信息
        paramMap.put("ot", "android");
        paramMap.put("ov", AppInfo.getOsVersion());
        paramMap.put("ovn", OsInfo.getOsVersionName());
        // 设备信息
        paramMap.put("m", AppInfo.getModel());
        paramMap.put("b", AppInfo.getBrand());
        // 屏幕信息
        paramMap.put("ss", ScreenInfo.getScreenSize());
        paramMap.put("si", ScreenInfo.getSimInfo());

        // 固定信息
        paramMap.put("rid", UUID.randomUUID().toString());
        paramMap.put("oid", SessionInfo2.getOid());
        paramMap.put("uid", SwarmUtil.getUserUid());
        paramMap.put("pcc", SwarmUtil.getUserPhoneCountryCode());
        paramMap.put("ccc", SwarmUtil.getCanonicalCountryCode());
        paramMap.put("lang", SwarmUtil.getLang());

        // The value from getHuiduId is stored under "nav" here, while basicParams stores it under
        // "huiduid".
        paramMap.put("nav", SwarmUtil.getHuiduId());
        paramMap.put("isDebug", DeviceInfo.isDebug());
        paramMap.put("cityId", SwarmUtil.getCityId());
        paramMap.put("businessId", SwarmUtil.getBusinessId());

        // IMSI is added only when it is non-empty. A 15-character value also yields carrier, its
        // first five characters, so "123456789012345" gives "12345".
        String imsi = NetworkInfo.getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            paramMap.put("imsi", imsi);
            if (imsi.length() == 15) {
                paramMap.put("carrier", imsi.substring(0, 5));
            }
        }
        // Custom info is optional: it is left out when it is null, empty, or when reading it
        // throws.
        try {
            Map<String, Object> customInfo = CustomInfo.getCustomInfo();
            if (customInfo != null && !customInfo.isEmpty()) {
                paramMap.put("custom_info", customInfo);
            }
        } catch (Exception ignore) {
        }

        return paramMap;
    }

    /**
     * 1. 单次日志参数
     */
    public static LogParamMap logParams() {
        LogParamMap paramMap = new LogParamMap();
        // Basic parameters are copied in before the try, so a failure there reaches the caller
        // instead of being swallowed.
        paramMap.putAll(basicParams());
        // Any Throwable silently stops the remaining puts. The returned map then keeps the keys
        // set before the failure and lacks the rest, which can include logcat.
        try {
            // 当前时间
            paramMap.put("pt", new Date().getTime());
            // 内存信息
            paramMap.put("mi", MemoryInfo.getMemory());
            paramMap.put("smi", MemoryInfo.getSystemMemory());
            // 网络类型
            paramMap.put("nt", NetworkInfo.getNetworkType());
            // APP信息
            paramMap.put("an", AppInfo.getAppName());
            paramMap.put("av", AppInfo.getAppVersion());
            paramMap.put("avn", AppInfo.getAppVersionName());
            // 操作系统信息
            paramMap.put("ot", "android");
            paramMap.put("ov", AppInfo.getOsVersion());
            paramMap.put("ovn", OsInfo.getOsVersionName());
            // 设备信息
            paramMap.put("m", AppInfo.getModel());
            paramMap.put("b", AppInfo.getBrand());
            // 屏幕信息
            paramMap.put("ss", ScreenInfo.getScreenSize());
            paramMap.put("si", ScreenInfo.getSimInfo());
            // 日志
            paramMap.setLogcat(LogcatReader.read().getBytes());
        } catch (Throwable t) {
            // ignore
        }
        return paramMap;
    }
}
