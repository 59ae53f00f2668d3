package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

/**
 * A step of the pickup and drop-off flow; StateManager builds a fresh instance on every
 * transition, so implementations need a public no-argument constructor.
 */
public interface IState {

    void enter(Bundle bundle);

    void exit();

    /**
     * status接口，获取当前状态
     *
     * @return 状态码
     */
    int getStatus();

    /**
     * 接送点操作接口，司机行为驱动状态切换
     *
     * @param bundle 不同操作页面携带的不同信息
     */
    void arrive(Bundle bundle);

    /**
     * 关联上当前state的Controller
     *
     * @param controller Controller
     */
    void setController(IStateController controller);

}
