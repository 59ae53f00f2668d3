/*
 * Declares no members, so it holds no keys or state.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

public final class OrderCacheKey {
}
