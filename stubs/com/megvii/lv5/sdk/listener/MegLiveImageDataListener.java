/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: hears the
 * images of a detection (by name) and its data.
 */
package com.megvii.lv5.sdk.listener;

import java.util.HashMap;

public interface MegLiveImageDataListener {
    void onImageData(HashMap<String, byte[]> images, byte[] data);
}
