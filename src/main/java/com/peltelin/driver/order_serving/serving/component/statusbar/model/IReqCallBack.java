package com.peltelin.driver.order_serving.serving.component.statusbar.model;

/** Result of a status-bar message request: the message, or that it failed. */
public interface IReqCallBack<T> {

    void success(T data);

    void failed();
}
