/*
 * Width, height and a byte array for an image. The array is kept by reference, and isColor is
 * accepted but not stored.
 */
package com.megvii.liveness;

public final class ImageBuffer {

    public final int width;
    public final int height;
    public final byte[] data;

    public ImageBuffer(byte[] data, int width, int height, boolean isColor) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
