/*
 * Stands in for the guidance engine's enlarged-crossing pictures (com.didi.hawiinav.core.enlarge
 * .EnlargePictureManager): the picture for a crossing directory.
 */
package com.didi.hawiinav.core.enlarge;

public class EnlargePictureManager {
    public static class EnlargePicture {
    }
}
