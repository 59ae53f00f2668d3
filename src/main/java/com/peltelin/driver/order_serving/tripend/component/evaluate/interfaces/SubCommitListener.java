/*
 * Single no-argument callback fired when the user taps submit.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

public interface SubCommitListener {
    /**
     * 当用户点击提交的时候回掉该接口
     */
    public void onCommit();
}
