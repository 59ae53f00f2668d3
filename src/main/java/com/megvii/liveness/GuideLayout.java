package com.megvii.liveness;

/**
 * 引导页布局配置 (FaceDetectConfig.guideLayout)；树中无读取其成员的代码。
 */
public class GuideLayout {
}
