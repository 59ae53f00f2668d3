/*
 * Watches three broadcast-order timing checks and reports an event with the order id when a
 * configured delay passes without a matching stop call. A remote toggle sets the delays in
 * milliseconds, and zero turns a check off. Each start method stores the oid in a companion field
 * and posts a delayed Runnable on Schedulers. The stop methods cancel that Runnable. The Runnable
 * reads the fields when it runs, not when it was posted, and passes them to a report method that
 * sends the same map to two tracker events. The order-serving check also registers activity
 * lifecycle callbacks so that creating a matching activity stops it.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didi.sdk.business.api.AppContextProvider as ApiContext
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle
import dh.ServingManager
import floatwindow.FloatWindowHelper

/**
 * 功能：监控播单相关技术异常并上报
 * （1）播单缓存超过设定时间未清理时上报oid；
 * （2）播单页、行程中页超过设定时间未拉起时上报oid。
 */
class BroadOrderTechOmegaUtil {

    /**
     * The companion object serves as the toggle listener and the lifecycle callback object. Where
     * the code passes BroadOrderTechOmegaUtil or this to a registration call, it is this same
     * object.
     */
    companion object : ConfigManager.ToggleListener, Application.ActivityLifecycleCallbacks {

        /**本地开关缓存**/
        private var broadOrderPageShowTimeout: Long = 0
        /**
         * All three timeouts and the V2 cache timeout are in milliseconds. A value of zero or less
         * means that check is disabled.
         */
        private var orderServingPageShowTimeout: Long = 0
        private var orderCacheTimeout: Long = 0
        private var orderCacheTimeoutV2: Long = 0

        /**正在追踪的oid**/
        private var trackingOrderServingPageOid: String? = null

        /**正在追踪的oid**/
        private var trackingBroadOrderPageOid: String? = null

        /**正在追踪的oid**/
        private var trackingOrderCacheOid: String? = null

        /**
         * These snapshots are taken when tracking starts and sent with the report. They keep their
         * last value until a later start or direct report overwrites them.
         */
        private var trackingOrderServingPageAppOnBackground: Boolean = false
        private var trackingOrderServingPageAssistWindowShowing: Boolean = false
        private var trackingBroadOrderPageAppOnBackground: Boolean = false
        private var trackingBroadOrderPageAssistWindowShowing: Boolean = false

        private const val TAG = "HhBroadOrderTechOmegaUtil -> "

        /**
         * This runs on the first access to the companion. It registers the listener and applies
         * the toggle's current state at once. The !! throws if addToggleListener returns null,
         * which fails the companion's initialization.
         */
        init {
            ConfigManager.getInstance()
                .addToggleListener("kfdriver_mixing_err_report", false, BroadOrderTechOmegaUtil)!!
                .also { updateConfig(it) }
        }

        /**
         * Experiment parameters are in seconds and are multiplied by 1000L. For example,
         * broadorder_cache_timeout = 30 gives 30000 ms. A missing experiment gives 0, which
         * disables that check. A toggle that does not allow the feature sets all four timeouts to
         * 0.
         */
        private fun updateConfig(toggle: IToggle) {
            if (toggle.allow()) {
                orderCacheTimeout = (toggle.experiment?.getParam(
                    "broadorder_cache_timeout", 0
                ) ?: 0) * 1000L
                orderCacheTimeoutV2 = (toggle.experiment?.getParam(
                    "broadorder_cache_timeout_v2", 0
                ) ?: 0) * 1000L
                // If V1 and V2 are both 30, both come out as 30000. V2 is then reset to 0, so only
                // one cache report is scheduled per oid.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout){
                    // 与V1相同，则不展开V2的监控
                    orderCacheTimeoutV2 = 0
                    AppLogger.getLogger().info(TAG + "播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }
                broadOrderPageShowTimeout = (toggle.experiment?.getParam(
                    "broadorder_show_timeout", 0
                ) ?: 0) * 1000L
                orderServingPageShowTimeout = (toggle.experiment?.getParam(
                    "orderserving_show_timeout", 0
                ) ?: 0) * 1000L
            } else {
                orderCacheTimeout = 0
                orderCacheTimeoutV2 = 0
                broadOrderPageShowTimeout = 0
                orderServingPageShowTimeout = 0
            }
            if (orderCacheTimeout > 0) {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控已开启，超过${orderCacheTimeout}毫秒未清理时上报")
            } else {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控已禁用")
            }
            if (orderCacheTimeoutV2 > 0) {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控V2已开启，超过${orderCacheTimeoutV2}毫秒未清理时上报")
            } else {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控V2已禁用")
            }
            if (broadOrderPageShowTimeout > 0) {
                AppLogger.getLogger().info(TAG + "播单页拉起异常监控已开启，超过${broadOrderPageShowTimeout}毫秒未打开时上报")
            } else {
                AppLogger.getLogger().info(TAG + "播单页拉起异常监控已禁用")
            }
            if (orderServingPageShowTimeout > 0) {
                AppLogger.getLogger().info(TAG + "行程中页拉起异常监控已开启，超过${orderServingPageShowTimeout}毫秒未打开时上报")
            } else {
                AppLogger.getLogger().info(TAG + "行程中页拉起异常监控已禁用")
            }
        }

        /**
         * The cache check can arm two independent timers for the same oid. With V1 = 30000 and V2
         * = 60000, and no stop call, type-1 reports arrive at 30 s and at 60 s. Each report
         * carries its own bo_cache_timeout.
         */
        @JvmStatic
        fun startBroadOrderCacheTrack(oid: String?) {
            if (TextUtil.isEmpty(oid)) {
                return
            }
            // The oid is cleared and the runs still pending from an earlier order are cancelled
            // first. If both monitors are disabled, the oid stays null.
            trackingOrderCacheOid = null
            Schedulers.cancel(trackOrderCacheTask)
            Schedulers.cancel(trackOrderCacheTimeoutV2Task)

            if (orderCacheTimeout > 0) {
                AppLogger.getLogger().info(TAG + "开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid

                Schedulers.postDelayed(
                    trackOrderCacheTask, orderCacheTimeout
                )
            } else {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控未启用")
            }

            // This also sets the oid, so V2 still has an oid to report when V1 is disabled.
            if (orderCacheTimeoutV2 > 0) {
                AppLogger.getLogger().info(TAG + "开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid

                Schedulers.postDelayed(
                    trackOrderCacheTimeoutV2Task, orderCacheTimeoutV2
                )
            } else {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * These tasks are kept as single fields because Schedulers.cancel needs the same Runnable
         * instance that was posted.
         */
        private val trackOrderCacheTask = Runnable {
            reportBroadOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeout)
        }

        private val trackOrderCacheTimeoutV2Task = Runnable {
            reportBroadOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeoutV2)
        }

        /**
         * The timeout argument is the field value read when the task runs. If the toggle changed
         * it to 0 after posting, nothing is reported. The map has the oid, type 1 and
         * bo_cache_timeout, and goes to both tech_broadorder_err and hh_broadorder_err_bt.
         */
        private fun reportBroadOrderCacheTimeout(oid: String?, timeout: Long) {
            if (timeout <= 0L) {
                AppLogger.getLogger().info(TAG + "播单缓存清理超时监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.getLogger().info(TAG + "播单缓存超时（$timeout）未清理!!!")

            mapOf(
                "oid" to oid,
                "type" to 1,
                "bo_cache_timeout" to timeout
            ).run {
                EventTracker.getInstance().trackEvent("tech_broadorder_err", this)
                EventTracker.getInstance().trackEvent("hh_broadorder_err_bt", this)
            }

            Schedulers.cancel(trackOrderCacheTask)
        }

        /**
         * The oid argument is not read. This only cancels both pending cache tasks.
         */
        @JvmStatic
        fun stopBroadOrderCacheTrack(oid: String?) {
            AppLogger.getLogger().info(TAG + "停止监控：播单缓存清理超时异常")
            Schedulers.cancel(trackOrderCacheTask)
            Schedulers.cancel(trackOrderCacheTimeoutV2Task)
        }

        /**
         * The disabled check comes before the empty-oid check, so a disabled monitor logs and
         * leaves any current tracking untouched.
         */
        @JvmStatic
        fun startBroadOrderPageTrack(oid: String?) {
            if (broadOrderPageShowTimeout <= 0L) {
                AppLogger.getLogger().info(TAG + "播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            AppLogger.getLogger().info(TAG + "开始监控：播单页拉起异常 $oid")
            trackingBroadOrderPageOid = oid
            // If reading app or float-window state throws, the exception is swallowed and the
            // flags keep their earlier values.
            runCatching {
                val appContext = ApiContext.getInstance().appContext
                trackingBroadOrderPageAppOnBackground = AppStateManager.getInstance().isInBackground()
                trackingBroadOrderPageAssistWindowShowing = FloatWindowHelper.getInstance().isShowing()
            }
            // Calling start again before the timeout overwrites the oid and starts the timeout
            // again.
            Schedulers.cancel(trackBroadOrderPageShowTask)
            Schedulers.postDelayed(
                trackBroadOrderPageShowTask, broadOrderPageShowTimeout
            )
        }

        /**
         * The task reads trackingBroadOrderPageOid when it runs. After a stop or report clears it,
         * a late run only logs the disabled case or returns on the empty oid.
         */
        private val trackBroadOrderPageShowTask = Runnable {
            reportBroadOrderPageShowTimeout(trackingBroadOrderPageOid, broadOrderPageShowTimeout)
        }

        /**
         * Callers can also invoke this directly. The enable check uses the configured field, not
         * the timeout argument. A timeout of 0 or less passed in marks an immediate report, so the
         * state flags are read now instead of reusing the snapshot from start.
         */
        @JvmStatic
        fun reportBroadOrderPageShowTimeout(oid: String?, timeout: Long) {
            if (broadOrderPageShowTimeout <= 0L) {
                AppLogger.getLogger().info(TAG + "播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.getLogger().info(TAG + "播单页拉起失败!!!（oid：${oid}，超时时间：$timeout）")

            if (timeout <= 0L) {
                // 直接上报时现场采集前后台与悬浮窗状态
                runCatching {
                    val appContext = ApiContext.getInstance().appContext
                    trackingBroadOrderPageAppOnBackground = AppStateManager.getInstance().isInBackground()
                    trackingBroadOrderPageAssistWindowShowing = FloatWindowHelper.getInstance().isShowing()
                }
            }

            // The type values tell the checks apart in the shared events: 1 is cache, 2 is
            // broadcast page, 3 is order-serving page.
            mapOf(
                "oid" to oid,
                "type" to 2,
                "bo_show_timeout" to timeout,
                "is_background" to trackingBroadOrderPageAppOnBackground,
                "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing
            ).run {
                EventTracker.getInstance().trackEvent("tech_broadorder_err", this)
                EventTracker.getInstance().trackEvent("hh_broadorder_err_bt", this)
            }

            // Clearing the oid and cancelling the task ends this tracking, so one oid is reported
            // at most once unless it is started again.
            trackingBroadOrderPageOid = null
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * The oid argument is not read. This clears whichever oid is being tracked.
         */
        @JvmStatic
        fun stopBroadOrderPageTrack(oid: String?) {
            AppLogger.getLogger().info(TAG + "停止监控：播单页拉起异常")
            trackingBroadOrderPageOid = null
            Schedulers.cancel(trackBroadOrderPageShowTask)
        }

        /**
         * This follows the same pattern as the broadcast-page check, and also arms the lifecycle
         * hook that can stop tracking early.
         */
        @JvmStatic
        fun startOrderServingPageTrack(oid: String?) {
            if (orderServingPageShowTimeout <= 0L) {
                AppLogger.getLogger().info(TAG + "行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            AppLogger.getLogger().info(TAG + "开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            runCatching {
                val appContext = ApiContext.getInstance().appContext
                trackingOrderServingPageAppOnBackground = AppStateManager.getInstance().isInBackground()
                trackingOrderServingPageAssistWindowShowing = FloatWindowHelper.getInstance().isShowing()
            }
            Schedulers.cancel(trackOrderServingPageShowTask)
            Schedulers.postDelayed(
                trackOrderServingPageShowTask, orderServingPageShowTimeout
            )
            // Registration comes after posting, so an activity created from here on can end
            // tracking before the timeout.
            registerLifecycleCallbacks()
        }

        private val trackOrderServingPageShowTask = Runnable {
            reportOrderServingPageTimeout(trackingOrderServingPageOid, orderServingPageShowTimeout)
        }

        /**
         * This runs only from the posted task in the shown code. It unregisters the lifecycle
         * callbacks first so they are removed even when the check is disabled or the oid is empty.
         */
        @JvmStatic
        private fun reportOrderServingPageTimeout(oid: String?, timeout: Long) {
            unregisterLifecycleCallbacks()
            if (orderServingPageShowTimeout <= 0L) {
                AppLogger.getLogger().info(TAG + "行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }

            AppLogger.getLogger().info(TAG + "行程中页拉起失败!!!（oid：${oid}，超时时间：$timeout）")

            mapOf(
                "oid" to oid,
                "type" to 3,
                "os_show_timeout" to timeout,
                "is_background" to trackingOrderServingPageAppOnBackground,
                "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing
            ).run {
                EventTracker.getInstance().trackEvent("tech_broadorder_err", this)
                EventTracker.getInstance().trackEvent("hh_broadorder_err_bt", this)
            }

            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
        }

        /**
         * The only caller shown is onActivityCreated. The callbacks are unregistered, so later
         * activities do not call it again until the next start.
         */
        @JvmStatic
        private fun stopOrderServingPageTrack(oid: String?) {
            AppLogger.getLogger().info(TAG + "停止监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = null
            Schedulers.cancel(trackOrderServingPageShowTask)
            unregisterLifecycleCallbacks()
        }

        @JvmStatic
        fun updateAppState(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {
        }

        @JvmStatic
        fun updateOpenFromBackground(isOpenFromBackground: Boolean) {
        }

        private fun registerLifecycleCallbacks() {
            // The same object is registered once, however often startOrderServingPageTrack is
            // called, and removed by both the stop path and the report path.
            ApiContext.getInstance().application.unregisterActivityLifecycleCallbacks(this)
            ApiContext.getInstance().application.registerActivityLifecycleCallbacks(this)
        }

        private fun unregisterLifecycleCallbacks() {
            ApiContext.getInstance().application.unregisterActivityLifecycleCallbacks(this)
        }

        /**
         * A change takes effect for later starts. Tasks already posted keep their original delay,
         * but they read the new timeout when they run.
         */
        override fun onToggleChanged(toggle: IToggle) {
            updateConfig(toggle)
        }

        /**
         * This is reached only between startOrderServingPageTrack and the stop or report. Any
         * activity accepted by either check counts as the order-serving page having been shown.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (ServingManager.getInstance().canStart(activity) || BroadOrderBusinessService.getInstance()
                    .isOrderActivity(activity)
            ) {
                // 看过行程中页面
                stopOrderServingPageTrack(trackingOrderServingPageOid)
            }
        }

        /**
         * Only creation is used here. The remaining callbacks are required by the interface and do
         * nothing.
         */
        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

    }
}
