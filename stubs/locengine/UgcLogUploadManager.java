/*
 * Stands in for the location SDK's UGC log uploader (com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager,
 * compiled in place of the SDK's class of that name): the id of the location log that goes with a
 * driver's report; the stand-in keeps no location log, so the id is empty.
 */
package com.didichuxing.bigdata.dp.locsdk;

public final class UgcLogUploadManager {
    private static final UgcLogUploadManager INSTANCE = new UgcLogUploadManager();

    private UgcLogUploadManager() {
    }

    public static UgcLogUploadManager getInstance() {
        return INSTANCE;
    }

    public String getLogId() {
        return "";
    }
}
