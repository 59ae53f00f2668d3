/*
 * Decides whether this device is a special notch (cutout) model: a remote feature toggle must be
 * on, and the device model must appear in the toggle's comma-separated os_models list.
 */
package cutout;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import s40.DeviceInfo;

public class CutoutDeviceChecker {

    /**
     * 是否是特殊刘海机型
     */
    public static boolean isSpecialCutoutPhone(Context ctx) {
        IToggle toggle = Apollo.getToggle("dolphin_cutout_special_phone_model");
        if (toggle != null && toggle.allow()) {
            // A missing or empty os_models parameter means no model matches, so the method returns
            // false.
            String modelStr = toggle.getExperiment().getParam("os_models", "");
            if (TextUtils.isEmpty(modelStr)) {
                return false;
            }
            String curModel = DeviceInfo.getModel(ctx);
            // Each entry is compared exactly and case-sensitively, and spaces around commas are
            // not trimmed, so "A, B" matches "A" and " B" but not "B".
            String[] models = modelStr.split(",");
            for (String m : models) {
                if (TextUtils.equals(curModel, m)) {
                    return true;
                }
            }
        }
        return false;
    }

}
