/*
 * Holds the shared identity, position and user settings for map service calls and turns them into
 * a request map with buildParams. cachedAppVersion is static, so the app version is looked up once
 * by the first buildParams call with a non-null context and then reused by every instance.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import s40.DeviceInfo;
import language.LanguageHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用参数设置
 */
public class CommonParam implements Serializable {

    public int productid;
    public String accKey;
    public String mapType;
    public String coordinateType;
    public String requesterType;
    public RpcPoiBaseInfo currentAddress;// 当前所在位置
    public RpcPoiBaseInfo searchTargetAddress;// 使用搜索隐藏经纬度
    public int accessKeyId;
    public String callerId;
    public String passengerType;
    public String token;
    public String userId;
    public String extendParam;
    public boolean isGlobalRequest = false; // 是否是全球请求
    public String lang; // 语言
    public String phoneNum;
    /**
     * Stays null until buildParams runs with a non-null context; until then app_version is sent as
     * null.
     */
    public static String cachedAppVersion;
    /**
     * 构建请求参数
     * @param context   调用封装类的context
     * @return 构建的请求参数
     */
    public Map<String, Object> buildParams(Context context) {
        Map<String, Object> map = new HashMap<>();

        // Only an empty cache triggers the lookup, so later calls skip DeviceInfo whatever context
        // they pass.
        if (TextUtils.isEmpty(cachedAppVersion) && context != null) {
            cachedAppVersion = DeviceInfo.getAppVersion(context.getApplicationContext());
        }
        if (context != null) {
            map.put("app_id", DeviceInfo.getAppId(context.getApplicationContext()));
        }
        if (accessKeyId > 0) {
            map.put("access_key_id", accessKeyId);
        }

        map.put("api_version", "1.0.1"); // map服务的api版本号
        map.put("product_id", productid); // map服务分配id
        map.put("acc_key", accKey); // map服务分配的密钥
        map.put("app_version", cachedAppVersion); // 产品版本号
        map.put("platform", "2"); // 平台，1=iOS，2=安卓，3=PC
        map.put("map_type", mapType); // 调用map服务类型的来源，例如百度、腾讯、高德
        map.put("coordinate_type", isGlobalRequest ? "wgs84" : coordinateType); // 坐标点的类型
        map.put("requester_type", requesterType); // 请求源客户端类型，1=客户端，2=司机端
        // The instance's lang field is not read here; the key comes only from LanguageHelper and
        // is left out when that is empty.
        String language = LanguageHelper.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            map.put("lang", language); // 语言
        }

        map.put("caller_id", TextUtils.isEmpty(callerId) ? "map_default" : callerId); //取单方来源标识
        if (!TextUtils.isEmpty(passengerType)){
            map.put("passenger_type", passengerType); //乘客身份标识
        }
        //添加token字段
        if (!TextUtils.isEmpty(token)){
            map.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }

        // The same value goes under both extend_param and extend_params.
        if (!TextUtils.isEmpty(extendParam)) {
            map.put("extend_param", extendParam);
            map.put("extend_params", extendParam);
        }
        if (currentAddress != null) {
            map.put("user_loc_lat", currentAddress.lat);
            map.put("user_loc_lng", currentAddress.lng);
        }
        // select_lat and select_lng are always present, taken from searchTargetAddress, then
        // currentAddress, then 0.0. Example: with only currentAddress at 31.2, 121.5, both the
        // user_loc and the select pairs carry 31.2, 121.5.
        if (searchTargetAddress != null) {
            map.put("select_lat", searchTargetAddress.lat);
            map.put("select_lng", searchTargetAddress.lng);
        } else {
                if (currentAddress != null) {
                    map.put("select_lat", currentAddress.lat);
                    map.put("select_lng", currentAddress.lng);

                } else {
                    map.put("select_lat", 0.0);
                    map.put("select_lng", 0.0);
                }
        }

        // sub_app_version is always added; sub_app_version_60 is added only when productid equals
        // 666.
        if (productid == 666) {
            map.put("sub_app_version_60", "v1");
        }
        map.put("sub_app_version", "app_version_6_0");

        return map;
    }

}
