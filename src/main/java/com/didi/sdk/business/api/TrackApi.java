package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * The track service's calls with the page views: each page is tracked under the type its module
 * gives it.
 */
public interface TrackApi extends TrackService {

    String getDefaultPageType();

    String getActivityPageType(Activity activity);

    String getFragmentPageType(Fragment fragment);

    void trackPage(String pageName, Map<String, Object> params);

    void trackPageOnly(String pageName);

    void sendEvent(String eventId, String pageName);

    void sendEventWithExtras(String eventId, String pageName, Map<String, Object> extra);

    void trackFragmentPage(Fragment fragment);

    void trackFragmentPageWithExtras(Fragment fragment, Map<String, Object> extra);

    void trackActivityView(Activity activity);

    void trackActivityViewWithExtras(Activity activity, Map<String, Object> extra);
}
