/*
 * Receives a camera frame as raw bytes together with its pixel width and height.
 */
package com.telvafen.lib.ndkcamera;

public interface ICameraFrameCallback {
    void onGetCameraFrame(byte[] data, int width, int height);
}
