package com.didichuxing.dfbasesdk.crash;

import android.content.Context;

import com.didichuxing.dfbasesdk.logupload2.LogUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's crash upload: the text of a crash goes out at once, under the key its reporter was
 * installed with, through the SDK's log uploader.
 */
public final class UploadService {

    private UploadService() {
    }

    /** Uploads one crash's text under the key. */
    public static void uploadCrash(Context context, String key, String content) {
        Map<String, Object> record = new HashMap<>();
        record.put("type", "crash");
        record.put("package", context == null ? null : context.getPackageName());
        record.put("content", content);
        new LogUploader(key).upload(record);
    }
}
