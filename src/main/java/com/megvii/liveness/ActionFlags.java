/*
 * Five switches, one per liveness action; each is false until set.
 */
package com.megvii.liveness;

/**
 * 检测配置的扩展项 (DetectConfigImpl.extraConfig)：LivenessUtils.buildFullToken 读取的动作开关。
 */
public class ActionFlags {
    public boolean headFlag;
    public boolean eyeFlag;
    public boolean mouthFlag;
    public boolean nodFlag;
    public boolean faceFlag;
}
