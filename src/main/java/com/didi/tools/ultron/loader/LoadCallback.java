package com.didi.tools.ultron.loader;

import androidx.annotation.NonNull;

/**
 * What a library load tells its caller: the library is loaded, or why it is not.
 */
public interface LoadCallback {
    void onSuccess();

    void onFailure(@NonNull Throwable cause);
}
