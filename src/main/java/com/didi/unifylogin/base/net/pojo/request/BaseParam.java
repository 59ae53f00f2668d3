package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;
import android.os.Build;

import com.didi.unifylogin.base.net.LoginScene;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Fields that every passport request carries: the scene, the client and the device. The setters
 * return the request itself, so a request is built in one chain.
 *
 * @param <T> the request class
 */
public abstract class BaseParam<T extends BaseParam<T>> implements Serializable {

    public int scene;
    public String os = "android";
    public String lang = "en";
    public String appversion;
    public String model;
    public String brand;

    /** Not sent; used to read the client and device fields. */
    public transient Context context;

    public BaseParam() {
    }

    public BaseParam(Context context, int scene) {
        this.context = context;
        this.scene = scene;
    }

    public BaseParam(Context context, LoginScene scene) {
        this(context, scene == null ? 0 : scene.getValue());
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    /** Adds the app version and the device model and brand. */
    public T setDeviceInfo(Context context) {
        this.context = context;
        if (context != null) {
            try {
                appversion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                appversion = null;
            }
        }
        model = Build.MODEL;
        brand = Build.BRAND;
        return self();
    }

    /** Adds the device fields of the context given before. */
    public T fillDefaults() {
        return setDeviceInfo(context);
    }

    /** Adds the device fields of this context. */
    public T fillContextInfo(Context context) {
        return setDeviceInfo(context);
    }

    /** Adds the device fields of the context given before. */
    public T fillExtraInfo() {
        return setDeviceInfo(context);
    }

    /** The request as the passport server reads it: JSON of its fields. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
