/*
 * Source-only marker listing scene values compared against the dialog message's sceneType.
 */
package com.peltelin.driver.order_serving.push

/**
 * <p>弹框显示场景</p>
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CommonDialogShowSceneType {
    companion object {
        /**
         * 接驾
         */
        const val SCENE_TYPE_PICK_UP = 1
    }
}
