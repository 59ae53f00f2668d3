/*
 * Source-only marker holding the scene value that triggers the floating-bar broadcast.
 */
package com.peltelin.driver.order_serving.push

/**
 * <p>推荐乘客场景</p>
 */
@Retention(AnnotationRetention.SOURCE)
annotation class RecommendPsgSceneType {
    companion object {
        /**
         * 绑定乘客成功
         */
        const val SCENE_TYPE_PASSENGER_BIND_SUCCESS = 1
    }
}
