/*
 * Holds string keys for operations-platform switches and texts; extending DriverSwitchKeys puts
 * both key sets under one type. Every field of an interface is implicitly public static final, and
 * these string constants are inlined into the classes that use them, so changing a value needs
 * those classes recompiled.
 */
package v80;

/**
 * Android 端运营平台AB开关类。
 */
public interface DriverFeatureToggles extends DriverSwitchKeys {

    /**
     * 服务完成
     */
    String DRIVER_ORDER_SERVING_FINISH = "driver_order_serving_finish";

    /**
     * 入口的h5地址
     */
    String DRIVER_H5_ENTRANCE_URL = "h5_entrance_url";

    /**
     * 节电模式起效的时间
     */
    String TIME_OF_ENTRY_SAVE_POWER_MODE = "time_of_entry_save_power_mode";

    /**
     * The constant name and its key string are worded differently; search by the string value when
     * tracing where this key is configured.
     */
    String DRIVER_RECORD_AUDIO_NONE_PERMISSION_TIPS = "driver_microphone_nopermission_alertText_toggle";

    /**
     * 是否检查定位权限
     */
    String DRIVER_CHECK_LOCATION_PERMISSION_TOGGLE = "driver_check_location_permission_toggle";

    /**
     * 没有音频权限弹框的文案
     */
    String DRIVER_NONE_AUDIO_PERMISSION_TXT = "nopermission_alertText";

    /**
     * Undocumented key; its value is just the string below, with no default text held here.
     */
    String DRIVER_NONE_WRITE_SDCARD_PERMISSION_TXT = "no_write_sdcard_permission_alertText";


    /**
     * 是否开启音频上传服务
     */
    String SWITCH_AUDIO_UPLOAD_SERVICE = "driver_android_audio_upload_service";

    /**
     * 司机端是否支持配置ua配置规则
     */
    String HHDRIVER_UA_RULE_CHANGE = "hhdriver_ua_rule_change";

    /**
     * 判断debug页面是否可用
     */
    String DRIVER_DEBUG_ENTRANCE_ACTIVITY = "driver_entrance_activity";

    /**
     * 司机端启动的目标页面
     */
    String DRIVER_START_TARGET_ACTIVITY = "driver_start_target_activity";

    /**
     * 司机端上传url校验开关
     */
    String DRIVER_UPLOAD_URL_CHECK_TOGGLE = "driver_upload_url_check_toggle";

    /**
     * Undocumented key; the key string carries an hh_ prefix, unlike most keys in this interface.
     */
    String DRIVER_GOING_END_CHARGE_POLICY = "hh_driver_going_endcharge_policy";

    /**
     * 行程结束底部按钮绑定开关
     */
    String HHDRIVER_TRIP_END_BOTTOM_ACTION_BINDER_ENABLE = "hhdriver_trip_end_bottom_action_binder_enable";
}
