package com.peltelin.driver.util;

import com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter;

/** ActivityLifecycleCallbacks that do nothing, under the name the app's start-up uses; see {@link ActivityLifecycleCallbacksAdapter}. */
public class SimpleActivityLifecycleCallbacks extends ActivityLifecycleCallbacksAdapter {
}
