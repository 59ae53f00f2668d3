/*
 * Sends upgrade anomaly events through OmegaBridge under one event name, told apart by the
 * api_type attribute: v2 for a bad upgrade response, switch for the switch case. Nothing is sent
 * when the Omega SDK class is absent.
 */
package x50;

import java.util.HashMap;
import java.util.Map;

import u50.UpgradeResponse;

public class UpgradeReporter {

    /**
     * response must be non-null, because its fields are read without a check.
     */
    public static void reportAbnormalData(UpgradeResponse response, String key) {
        Map<String, Object> maps = new HashMap();
        maps.put("api_type", "v2");
        maps.put("exceptional_key", key);
        maps.put("sdk_version", "2.2.48-androidx");
        maps.put("task_id", response.taskId);
        maps.put("update_type", response.updateType);
        maps.put("version_id", response.versionId);

        OmegaBridge.instance().trackEventWithAttrs("tech_upgrade_abnormal_data", maps);
    }


    public static void reportSwitchAbnormal() {
        Map<String, Object> maps = new HashMap();
        maps.put("api_type", "switch");
        maps.put("exceptional_key", "update");
        maps.put("sdk_version", "2.2.48-androidx");

        OmegaBridge.instance().trackEventWithAttrs("tech_upgrade_abnormal_data", maps);
    }
}
