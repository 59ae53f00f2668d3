package com.megvii.lv5.sdk.manager;

/**
 * 动作提示语模式（分长模式和短模式）
 */

/**
 * 配置动作活体检测中的提示语模式
 *
 */
public enum TipsShowMode {
    /**
     * Converted by constant name to the internal record mode, so renaming a constant breaks that
     * conversion.
     */
    MODE_SHORT, //短模式动作提示语
    MODE_LONG;    //长模式动作提示语
}
