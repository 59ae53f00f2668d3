/*
 * Holds arrays of action images and action names, with an index.
 */
package com.megvii.liveness;

/**
 * 活体检测动作序列
 */
public class ActionSequence {
    public String[] actionImages;
    public String[] actionNames;
    public int index;
}
