/*
 * Global, process-wide upgrade settings held in public static fields that any code may read or
 * overwrite, plus small provider interfaces the host app implements and assigns so that values
 * such as phone, city, business, token, user id, coordinates and language are fetched from the app
 * when queried. Fields left unassigned keep Java defaults: null for every provider and for
 * customParam, false for the progress flag and 0.0 for the width rate, while channel and host
 * start as empty strings.
 */
package com.didichuxing.upgrade.sdk;

import a60.UpgradeView;

import androidx.annotation.NonNull;

import java.util.Map;

public class UpgradeConfig {
    //云端升级配置的channel
    public static String channel = "";
    //是否显示进度条
    public static boolean isShowUpgradeDialogBarProgress;
    //自定义的升级弹窗
    public static UpgradeView iUpgradeDialog;
    //默认升级弹窗的宽度比例
    public static double defaultDialogWidthRate;
    //升级请求的自定义参数
    public static Map<String, String> customParam;
    public static String host = "";
    //下载n个md5校验失败个重试次数
    public static int RETRY_TIMES = 2;

    //获取电话号
    public static IGetPhone iGetPhone;
    //获取城市Id
    public static IGetCityId iGetCityId;
    //获取businessId
    public static IGetBusinessId iGetBusinessId;
    //获取businessName
    public static IGetBusinessName iGetBusinessName;
    //获取didi token
    public static IGetDidiToken iGetDidiToken;
    //获取乘客Id
    public static IGetUid iGetUid;
    //获取纬度
    public static IGetLatitude iGetLatitude;
    //获取经度
    public static IGetLongitude iGetLongitude;
    //获取当前语言
    public static IGetLanguage iGetLanguage;
    //获取推送参数
    public static IGetNotifyParams iGetNotifyParams;

    /**
     * Supplies the icon resource id and the title, message and button text for a notification; all
     * four are expected to be non-null.
     */
    public interface IGetNotifyParams {
        @NonNull
        int getIconId();

        @NonNull
        String getTitle();

        @NonNull
        String getMessage();

        @NonNull
        String getButtonText();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetCityId {
        String getCityId();
    }

    public interface IGetBusinessId {
        int getBusinessId();
    }

    public interface IGetBusinessName {
        String getBusinessName();
    }

    public interface IGetDidiToken {
        String getDidiToken();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetLongitude {
        String getLongitude();
    }

    public interface IGetLatitude {
        String getLatitude();
    }

    public interface IGetLanguage {
        String getLanguage();
    }

}
