/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the files
 * a detection kept on the device.
 */
package com.megvii.lv5.sdk.bean;

public class MegliveLocalFileInfo {
    public String livenessFilePath;
}
