/*
 * A plain mutable record holding a class name, a method name and that method's index.
 */
package com.megvii.liveness;

/**
 * 配置下发的待上报方法：类名、方法名及其序号。
 */
public class GuideItem {
    public String className;
    public String methodName;
    public int index;
}
