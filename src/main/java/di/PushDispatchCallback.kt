/*
 * Decides whether a cached dispatch push is delivered once a dispatch status check returns. An
 * active current task (accept, navigation or wait status) filters the push with a log line; any
 * other status, or a failed check, hands the cache to DispatchPushHandler.handleCachedPush. Each
 * path ends by tracking the decision.
 */
package di

import ch.PushMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import ei.DispatchPushTracker
import zh.DispatchStatusChecker

class PushDispatchCallback(
    val outer: DispatchPushHandler,
    val cache: PushMessage<DispatchDmcData.Data>,
    val currentDispatchId: String,
) : DispatchStatusChecker.Callback {

    /**
     * @param isFilter 1-过滤，0-未过滤
     */
    fun notifyPush(
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?,
    ) {
        // Records the cached push's own id and status next to the current task's, so filtered and
        // delivered pushes can be compared.
        DispatchPushTracker.trackPushFilter(
            cache.msgBody.dispatchId,
            cache.msgBody.dispatchStatus,
            isFilter, currentDispatchId, currentDispatchStatus
        )
    }

    override fun onSuccess(data: Any?) {
        // Null or non-DispatchDetailResponse data leaves responseData null, so curOn is false and
        // the push is delivered.
        val responseData = (data as? DispatchDetailResponse)?.data
        val status = responseData?.status
        val curOn = responseData != null && (
                status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.value
                        || status == DispatchDetailResponse.DispatchTaskStatus.NAVI.value
                        || status == DispatchDetailResponse.DispatchTaskStatus.WAIT.value)

        if (!curOn) {
            DispatchPushHandler.handleCachedPush(outer, cache)
            notifyPush(0, currentDispatchId, status)
        } else {
            AppLogger.getLogger().info(
                DispatchPushHandler.getTag(outer),
                "当前有调度任务，push被过滤"
            )
            notifyPush(1, currentDispatchId, responseData?.status)
        }
    }

    /**
     * A failed check is treated like no active task, so the cached push is still delivered,
     * tracked with a null current status.
     */
    override fun onFail(response: Any?) {
        AppLogger.getLogger().info(DispatchPushHandler.getTag(outer), "检查缓存调度任务状态失败")
        DispatchPushHandler.handleCachedPush(outer, cache)
        notifyPush(0, currentDispatchId, null)
    }
}
