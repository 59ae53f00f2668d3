/*
 * Declares a final class in the map presenter package that holds no members.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

public final class FlowMapPresenterHelper {
}
