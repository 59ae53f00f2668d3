/*
 * Holds commute request settings and turns them into a flat request map. getCommuteParam copies
 * product id, key, map type and language from an AddressParam and pulls the token and uid from its
 * user-info callback. buildParams then writes those values together with device info and fixed
 * version and platform values. It adds the two commute times only when they are non-empty and the
 * three switches only when they have been set to 0 or higher.
 */
package com.sdk.poibase.model.commute;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.CommonParam;

import bridge.UserInfoCallback;

import java.util.HashMap;
import java.util.Map;

import language.LanguageHelper;
import s40.DeviceInfo;

public class CommuteParam extends CommonParam implements Cloneable {

    public static final String CALLER_COMMUTE = "commute";

    public String toWorkTime;
    public String toHomeTime;
    /**
     * The three switches start at -1, meaning "not set", so buildParams leaves them out; any value
     * of 0 or above, including 0, is sent.
     */
    public int commute_push_switch = -1;
    public int trafficNotificationSwitch = -1;
    public int hailingNotificationSwitch = -1;


    @NonNull
    public static CommuteParam getCommuteParam(@NonNull AddressParam<?, ?> param) {
        CommuteParam commuteParam = new CommuteParam();
        commuteParam.productid = param.productid;
        commuteParam.accKey = param.accKey;
        commuteParam.mapType = param.mapType;
        commuteParam.lang = param.lang;
        // When the AddressParam has no user-info callback, token and userId are left unassigned on
        // the new instance, and buildParams then omits both keys.
        final UserInfoCallback callback = param.getUserInfoCallback;
        if (callback != null) {
            commuteParam.token = callback.getToken();
            commuteParam.userId = callback.getUid();
        }
        return commuteParam;
    }

    @NonNull
    public static Map<String, Object> buildParams(@NonNull Context context, @NonNull CommuteParam param) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", String.valueOf(param.productid));
        params.put("acc_key", param.accKey);
        params.put("map_type", param.mapType);

        params.put("caller", CALLER_COMMUTE);

        // Device lookups use the application context, so passing an Activity or other short-lived
        // context is fine.
        params.put("app_version", DeviceInfo.getVersionName(context.getApplicationContext()));
        params.put("app_id", DeviceInfo.getAppId(context.getApplicationContext()));
        params.put("api_version", "1.0.1");
        params.put("platform", "2");
        if (!TextUtils.isEmpty(param.token)) {
            params.put("token", param.token);
        }
        if (!TextUtils.isEmpty(param.userId)) {
            params.put("user_id", param.userId);
        }
        // An empty or null language falls back to LanguageHelper's current language, so "lang" is
        // present in every map this method builds.
        if (TextUtils.isEmpty(param.lang)) {
            params.put("lang", LanguageHelper.getInstance().getLanguage());
        } else {
            params.put("lang", param.lang);
        }

        if (!TextUtils.isEmpty(param.toWorkTime)) {
            params.put("towork_time", param.toWorkTime);
        }

        if (!TextUtils.isEmpty(param.toHomeTime)) {
            params.put("tohome_time", param.toHomeTime);
        }

        // 开关为负值时不上传
        if (param.trafficNotificationSwitch >= 0) {
            params.put("traffic_notification_switch", param.trafficNotificationSwitch) ;
        }
        if (param.hailingNotificationSwitch >= 0) {
            params.put("hailing_notification_switch", param.hailingNotificationSwitch) ;
        }

        if (param.commute_push_switch >= 0) {
            params.put("commute_push_switch", param.commute_push_switch);
        }

        return params;
    }

    @Override
    @Nullable
    public CommuteParam clone() {
        // Delegates to the superclass clone and swallows CloneNotSupportedException, so callers
        // must handle a null result, as the @Nullable annotation states.
        CommuteParam clone = null;
        try {
            clone = (CommuteParam) super.clone();
        } catch (CloneNotSupportedException ignored) {

        }
        return clone;
    }
}
