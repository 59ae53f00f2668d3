/*
 * Stand-in for the OneSdk detector's native engine (libalphaonesdk, an engine outside the tree),
 * with the members jz.DetectorEngine and jz.WaterMarkManager call. It is a plain stand-in: the
 * engine is only made once the native library has loaded (DetectorEngine.initSdk), which it never
 * does on this machine. Model and watermark init succeed when the model file or folder is there;
 * a detection finds nothing; the liveness check answers 0; the frame helpers copy the frame as it
 * is (no rotation, scaling or colour change); the tuning switches are taken and ignored.
 */
package com.didichuxing.alphaonesdk;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;

public class AlphaOnesdkNative {

    private boolean watermarkReady;

    public void enableFastMallocV2() {
    }

    public boolean modelInitNew(String modelDir, int errorMode, int attackEnabled) {
        return modelDir != null && new File(modelDir).isDirectory();
    }

    public void modelUnInit() {
    }

    public int livenessProcess(int clipWidth, int clipHeight, int rotAngle) {
        return 0;
    }

    public DetectResultBean imageDetect(byte[] frame, int width, int height, int top, int bottom, int left,
                                        int right, int rotAngle, String[] whitename, int flags) {
        return new DetectResultBean();
    }

    public int yuv2rgba(byte[] data, int width, int height, byte[] out, boolean rotate, int rUV) {
        return copy(data, out);
    }

    public void rotateNV21(byte[] input, int width, int height, byte[] output, int angle) {
        copy(input, output);
    }

    public void resizeNV21(byte[] input, int inWidth, int inHeight, byte[] output, int outWidth, int outHeight) {
        copy(input, output);
    }

    public void mirrorNV21(byte[] input, int width, int height, byte[] output) {
        copy(input, output);
    }

    public void convertNV21ToNV12(byte[] input, int width, int height, byte[] output) {
        copy(input, output);
    }

    public void RGBAtoNV21AndScale(byte[] input, int inWidth, int inHeight, byte[] output, int outWidth, int outHeight) {
        copy(input, output);
    }

    public void RGBAtoNV21AndRotateAndScale(byte[] input, int inWidth, int inHeight, byte[] output, int angle,
                                            int outWidth, int outHeight) {
        copy(input, output);
    }

    public byte[] convertRGBAtoNV21(byte[] input, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        copy(input, out);
        return out;
    }

    public void rgbaToNV21(byte[] input, int width, int height, byte[] output) {
        copy(input, output);
    }

    public void setRandomParams(boolean enable, float scale, float translate, float pitch) {
    }

    public void setColorParams(boolean enable, float protection, float saturation, float value, float roundness) {
    }

    public int setNewFaceQ(boolean enable, boolean isEval) {
        return 0;
    }

    public int setNewFaceQThresh(boolean enable, float eyeOpen, float eyeClose, float eyeQuestion, float mouthOpen,
                                 float mouthClose, float mouthMask, float maskExist, float yes, float no,
                                 float pitch, float yaw) {
        return 0;
    }

    public boolean initWaterMark(String modelFile) {
        watermarkReady = modelFile != null && new File(modelFile).isFile();
        return watermarkReady;
    }

    public void unInitWaterMark() {
        watermarkReady = false;
    }

    public int addWaterMark(byte[] src, int srcLen, int srcSize, byte[] marked, int markedSize) {
        if (!watermarkReady) {
            return -1;
        }
        return copy(src, marked);
    }

    private static int copy(byte[] in, byte[] out) {
        if (in == null || out == null) {
            return 0;
        }
        int n = Math.min(in.length, out.length);
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }
}
