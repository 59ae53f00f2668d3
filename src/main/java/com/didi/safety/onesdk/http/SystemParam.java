package com.didi.safety.onesdk.http;

import android.os.Build;

/**
 * The client's system as each OneSdk request's data carries it.
 */
public class SystemParam {
    public String clientOS = "Android " + Build.VERSION.RELEASE;
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
}
