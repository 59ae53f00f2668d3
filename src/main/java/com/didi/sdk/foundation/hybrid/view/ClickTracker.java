package com.didi.sdk.foundation.hybrid.view;

import android.net.Uri;

/** Times a page: when it started and where each of its resources came from (network, cache, offline package). */
public interface ClickTracker {

    void recordPageStarted();

    void recordOnlineLoad(Uri url);

    void recordCacheLoad(Uri url);

    void recordOfflineLoad(Uri url);
}
