package com.didi.sdk.foundation.hybrid.view;

import android.net.Uri;

/** Times the web engine's part of a page: start, finish and where each resource came from. */
public interface SensorCollector {

    void recordPageStarted();

    void recordPageFinished();

    void recordOnlineLoad(Uri url, boolean mainThread);

    void recordCacheLoad(Uri url, boolean mainThread);

    void recordOfflineLoad(Uri url, boolean mainThread);
}
