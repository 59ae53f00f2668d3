package com.didi.security.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The marks that LSPatch (an app repackaging that injects hook modules) leaves in an app: its
 * meta-data entry in the manifest and its loader class. The marks found, or "" for none.
 */
public final class LspatchDetector {

    private static final String META_KEY = "lspatch";
    private static final String LOADER_CLASS = "org.lsposed.lspatch.loader.LSPApplication";

    private LspatchDetector() {
    }

    public static String detect(Context context) {
        StringBuilder marks = new StringBuilder();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(META_KEY)) {
                marks.append("meta:").append(meta.get(META_KEY)).append(' ');
            }
        } catch (Throwable ignored) {
        }
        try {
            Class.forName(LOADER_CLASS, false, context.getClassLoader());
            marks.append("class:").append(LOADER_CLASS);
        } catch (Throwable ignored) {
        }
        return marks.toString();
    }
}
