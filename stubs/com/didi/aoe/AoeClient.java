package com.didi.aoe;

import android.content.Context;

import com.didi.aoe.model.Result;

/**
 * Stand-in for the on-device model SDK's client (AoE) that runs the bank card OCR models, a native
 * engine: the named models are always there, and running a frame reads what is before the camera
 * (the reading a run puts there with putBeforeCamera), or nothing when nothing is.
 */
public class AoeClient {

    private static volatile Object beforeCamera;

    private final String[] modelDirs;

    public static void putBeforeCamera(Object reading) {
        beforeCamera = reading;
    }

    public AoeClient(Context context, String... modelDirs) {
        this.modelDirs = modelDirs;
    }

    public boolean init() {
        return modelDirs != null && modelDirs.length > 0;
    }

    @SuppressWarnings("unchecked")
    public <O> Result<O> process(Object input) {
        Result<O> result = new Result<>();
        if (input != null) {
            result.setData((O) beforeCamera);
        }
        return result;
    }

    public void release() {
    }
}
