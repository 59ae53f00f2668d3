package df0;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import s40.DeviceInfo;

public class ApolloSwitches {

    public static final String LOG_SWITCH_KEY = "map_log_enable_switcher_2";

    /**
     * 根据 Apollo 开关 map_poi_database_no_encrypt 判断POI数据库是否命中，
     * plan 0: 按用户id命中 1: 按机型命中 2: 用户id与机型同时命中
     *
     * @return 命中返回true，否则返回false
     */
    public static boolean isPoiDatabaseAllowed(String uid) {
        boolean poiOpenDatabase = false;
        final IToggle poiOpenDTSwitch = Apollo.getToggle("map_poi_database_no_encrypt");

        // When the switch is off or has no parameters, the result is false.
        if (poiOpenDTSwitch.allow() && poiOpenDTSwitch.getExperiment() != null) {
            String uidList = poiOpenDTSwitch.getExperiment().getParam("uid", ""); // 命中的用户id列表
            String modelList = poiOpenDTSwitch.getExperiment().getParam("model_type", ""); // 命中的机型列表
            int plan = poiOpenDTSwitch.getExperiment().getParam("plan", 0); // 当前命中的计划编号


            // The lists are comma-separated and an entry must equal the uid or model whole. Any plan
            // other than 0, 1 or 2 leaves the result false.
            if (plan == 0) {// 根据用户id判断
                poiOpenDatabase = !TextUtils.isEmpty(uid) && listed(uidList, uid);
            } else if (plan == 1) {// 根据机型判断
                String model = DeviceInfo.getModel();
                poiOpenDatabase = !TextUtils.isEmpty(model) && listed(modelList, model);
            } else if (plan == 2) {// 用户id与机型同时符合
                final String model = DeviceInfo.getModel();
                // Plan 2 needs both the uid and the device model to be non-empty and present in
                // their lists.
                poiOpenDatabase = !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model) && listed(uidList, uid) && listed(modelList, model);
            }

        }

        return poiOpenDatabase;
    }

    private static boolean listed(String list, String value) {
        for (String item : list.split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否开启 pick_up_session_front 开关
     */
    public static boolean isPickUpSessionFront() {
        return Apollo.getToggle("pick_up_session_front").allow();
    }

    /**
     * 是否开启日志
     */
    public static boolean isMapLogEnabled() {
        // If the Apollo classes are incompatible at runtime, the error is caught and logging
        // counts as switched off.
        try {
            return Apollo.getToggle(LOG_SWITCH_KEY).allow();
        } catch (IncompatibleClassChangeError e) {
            // Apollo 版本不兼容时按关闭处理
            return false;
        }
    }
}
