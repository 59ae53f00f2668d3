package com.megvii.liveness;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's id in the SDK's tokens: the system's Android id, else one made once and kept in
 * the SDK's parameters.
 */
public final class DeviceIdProvider {
    private static final String KEY = "face_liveness_device_id";

    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) ScreenMetrics.getParam(context, KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            ScreenMetrics.setParam(context, KEY, id);
        }
        return id;
    }
}
