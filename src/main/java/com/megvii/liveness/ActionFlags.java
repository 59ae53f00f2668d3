package com.megvii.liveness;

/**
 * 检测配置的扩展项 (DetectConfigImpl.extraConfig)；树中无读取其成员的代码。
 */
public class ActionFlags {
}
