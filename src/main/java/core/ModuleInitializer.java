package core;

import android.content.Context;

import s40.DeviceInfo;

/**
 * The verification SDK's first start step: the device facts that its event log reports (s40
 * DeviceInfo) are read from the app's context from now on.
 */
public final class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init(Context context) {
        DeviceInfo.init(context);
    }
}
