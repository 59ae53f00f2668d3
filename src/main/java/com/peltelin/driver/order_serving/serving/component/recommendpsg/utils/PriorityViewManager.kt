/*
 * Keeps one view per priority number and switches visibility among them. show hides the view at
 * the last shown priority before revealing the requested one. hideAll and reset hide everything,
 * and the query methods read current visibility. Per the companion comments, smaller constants
 * rank higher. dismissCard hides one card and posts an UpdateRecommendPsgCardEvent on the default
 * EventBus.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import android.view.View
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.UpdateRecommendPsgCardEvent
import org.greenrobot.eventbus.EventBus

/**
 * 推乘页面View优先级管理
 */
class PriorityViewManager {
    // 有优先级的View集合
    private val viewMap: MutableMap<Int, View?> = HashMap()

    // 当前显示的View优先级
    private var currentPriority = Int.MAX_VALUE

    fun addView(view: View?, priority: Int) {
        if (view == null) return
        // A null view is ignored. Adding at an existing priority replaces the earlier view without
        // touching its visibility.
        viewMap[priority] = view
    }

    fun removeView(priority: Int) {
        if (viewMap.containsKey(priority)) {
            viewMap.remove(priority)
        }
    }

    /**
     * An unknown priority is ignored. Example: show(6) then show(8) sets view 6 GONE, view 8
     * VISIBLE and currentPriority to 8. Nothing is hidden first when currentPriority has no entry,
     * as with the initial Int.MAX_VALUE.
     */
    fun show(priority: Int) {
        if (viewMap.containsKey(priority)) {
            viewMap[currentPriority]?.visibility = View.GONE
            viewMap[priority]?.visibility = View.VISIBLE
            currentPriority = priority
        }
    }

    fun hideAll() {
        for (view in viewMap.values) {
            if (view == null) continue
            view.visibility = View.GONE
        }
        // This leaves no stored view for the next show to hide, unless one was added under
        // Int.MIN_VALUE.
        currentPriority = Int.MIN_VALUE
    }

    fun isViewVisible(priority: Int): Boolean {
        val view = viewMap[priority]
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Example: with views 3 and 8 visible, hasVisibleBelow(5) is true because of key 3, while
     * hasVisibleBelow(3) is false.
     */
    fun hasVisibleBelow(priority: Int): Boolean {
        for ((key, value) in viewMap.entries) {
            if (key < priority && value != null && value.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * 重置并隐藏所有View
     */
    fun reset() {
        hideAll()
        // Views are hidden before clearing, so the dropped views are left GONE. currentPriority
        // stays Int.MIN_VALUE.
        viewMap.clear()
    }

    /**
     * 主动关闭卡片
     */
    fun dismissCard(priority: Int) {
        viewMap[priority]?.run {
            // 如果卡片正可见，消失
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }

        //通知刷新卡片
        EventBus.getDefault().post(UpdateRecommendPsgCardEvent(true, priority))
    }

    companion object {
        //语音控制最高
        const val PRIORITY_VOICE_ASSISTANT = 1

        //途经点到达弹窗
        const val PRIORITY_ARRIVE_STOP_OVER_POINT = 2

        //场景卡片
        const val PRIORITY_SCENE_CARD = 3

        //连续卡片提示
        const val PRIORITY_SERIAL_CARD_HINT = 4

        //醒酒提示
        const val PRIORITY_DRUNK_REPORT = 5

        //醒酒卡片
        const val PRIORITY_DRUNK_WAKE = 6

        //推荐乘客提示
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT = 7

        //推荐乘客卡片
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD = 8
    }
}
