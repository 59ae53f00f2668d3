/*
 * Part of the AlphaFace engine's stand-in (see AlphaFace): where the engine reports its errors.
 */
package com.didichuxing.sdk.alphaface.callback;

public interface ErrorCallback {
    void onError(Throwable e);
}
