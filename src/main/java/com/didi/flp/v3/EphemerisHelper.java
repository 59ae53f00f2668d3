package com.didi.flp.v3;

import android.content.Context;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;

import java.io.File;

/**
 * Loads the GNSS broadcast ephemeris into the fused positioning's engine: when the GNSS experiment
 * is on, the newest ephemeris file downloaded into the app's files ("brdc...") is handed to the
 * engine, once per file.
 */
public final class EphemerisHelper {
    public static String sLastSuccessEphemerisFilePath = "";

    private EphemerisHelper() {
    }

    public static synchronized void loadEphemeris() {
        Context context = DAppContextCache.INSTANCE.getAppContext();
        if (context == null || !ApolloProxy.getInstance().getGnssExperiment().isOpenGnss) {
            return;
        }
        File newest = null;
        File[] files = context.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("brdc") && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest != null && !newest.getAbsolutePath().equals(sLastSuccessEphemerisFilePath)) {
            sLastSuccessEphemerisFilePath = newest.getAbsolutePath();
            JniUtils.INSTANCE.setEphFilePath(sLastSuccessEphemerisFilePath);
        }
    }
}
