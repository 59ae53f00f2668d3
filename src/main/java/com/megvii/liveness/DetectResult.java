package com.megvii.liveness;

/**
 * What a liveness check produced besides its code: the liveness file that the server compares.
 */
public class DetectResult {
    public String filePath;
}
