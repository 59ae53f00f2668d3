/*
 * Carries a title, a URL and an Activity, holding the Activity only through a WeakReference so
 * this object does not keep it alive.
 */
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WebViewModel {
    public String title;
    public String url;
    public WeakReference<Activity> activity;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Returns null once the Activity has been garbage-collected. If setActivity was never called,
     * activity is null and this throws NullPointerException.
     */
    public Activity getActivity() {
        return activity.get();
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
