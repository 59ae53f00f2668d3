package com.didi.security.diface.bioassay;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

/** The callbacks of the face step's data packing. */
public final class BioassayCallbacks {

    private BioassayCallbacks() {
    }

    /** The zip of the step's data: its path once written, or the error that stopped it. */
    public interface ZipResultCallback {
        void onFileReady(String path);

        void onError(String error);
    }

    /** Where the face step's result goes: the run ends with it. */
    public interface ResultCallback {
        void onResult(ResultCode code, JSONObject data);
    }
}
