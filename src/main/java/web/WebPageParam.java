package web;

import android.app.Activity;

/** A web page to open: its address, and the page it is opened from when there is one. */
public class WebPageParam {
    public Activity activity;
    public String url;
}
