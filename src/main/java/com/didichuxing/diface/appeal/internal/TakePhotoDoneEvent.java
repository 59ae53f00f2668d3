package com.didichuxing.diface.appeal.internal;

/**
 * Posted on the bus by the photo page (TakePhotoAct): the photo's file and its JPEG bytes.
 */
public class TakePhotoDoneEvent {
    public final String filePath;
    public final byte[] imageData;

    public TakePhotoDoneEvent(String filePath, byte[] imageData) {
        this.filePath = filePath;
        this.imageData = imageData;
    }
}
