/*
 * Contract for switching status bar text between black and white per activity.
 */
package com.kf.universal.pay.biz.statusbar;

import android.app.Activity;

public interface ILightningCompat {

    /**
     * 给顶部状态栏设置亮暗色模式。亮色模式，状态栏文字颜色为黑色。暗色模式，状态栏文字颜色为白色。
     */
    void applyLightMode(Activity activity, boolean lightMode);
}
