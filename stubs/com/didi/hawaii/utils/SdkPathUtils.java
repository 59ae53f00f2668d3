/*
 * Stands in for the map SDK's storage paths (com.didi.hawaii.utils.SdkPathUtils): the folder the SDK
 * keeps its files in, here one under the machine's temporary folder.
 */
package com.didi.hawaii.utils;

import java.io.File;

public final class SdkPathUtils {
    private SdkPathUtils() {
    }

    public static String getBaseDir() {
        return new File(System.getProperty("java.io.tmpdir"), "hawaii").getAbsolutePath();
    }
}
