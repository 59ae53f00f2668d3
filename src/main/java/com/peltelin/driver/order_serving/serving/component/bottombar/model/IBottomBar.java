/*
 * Receives the completed slide; BottomBarPresenter.notifySlideConfirmed always passes null as
 * params.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import android.os.Bundle;

public interface IBottomBar {
    /**
     * 滑动开关滑动满触发时的回调
     * @param params 回调参数
     */
    void onSlideConfirmed(Bundle params);
}
