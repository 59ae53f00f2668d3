package com.didi.tools.ultron.loader;

import androidx.annotation.NonNull;

/**
 * Loads a native library for its caller and tells the outcome on the callback. The remote
 * install (SoInstaller's download) is not part of this build, so the library is the one the app
 * carries.
 */
public final class SoLoader {

    private SoLoader() {
    }

    public static void loadLibrary(@NonNull String library, @NonNull LoadCallback callback) {
        try {
            System.loadLibrary(library);
        } catch (Throwable t) {
            callback.onFailure(new LibraryLoadException(library, String.valueOf(t.getMessage())));
            return;
        }
        callback.onSuccess();
    }
}
