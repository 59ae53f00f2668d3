package com.didi.security.diface.bioassay;

/** The callbacks of the face step's data packing. */
public final class BioassayCallbacks {

    private BioassayCallbacks() {
    }

    /** The zip of the step's data: its path once written, or the error that stopped it. */
    public interface ZipResultCallback {
        void onFileReady(String path);

        void onError(String error);
    }
}
