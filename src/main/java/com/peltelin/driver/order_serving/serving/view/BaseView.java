/*
 * Contract for a view that renders one data object of type T.
 */
package com.peltelin.driver.order_serving.serving.view;

public interface BaseView<T> {

    void showData(T t);

}
