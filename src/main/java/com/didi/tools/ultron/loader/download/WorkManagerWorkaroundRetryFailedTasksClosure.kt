package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Re-runs every queued failed download once, in order, re-queuing those that fail again.
 */
internal class WorkManagerWorkaroundRetryFailedTasksClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger.instance().i(WorkManagerWorkaround.TAG, "Retry failed tasks")
        // Take a snapshot and remove its tasks, so tasks that fail again are re-queued.
        val failedTasks = WorkManagerWorkaround.failedTasks.toList()
        WorkManagerWorkaround.failedTasks.removeAll(failedTasks)
        // Tasks run one after another; each download finishes before the next starts.
        failedTasks.forEach { task ->
            withContext(Dispatchers.IO) {
                val result = SoDownloader.download(task)
                if (result.isFailure) {
                    // Goes back into the list trimmed above, so the next retry sees tasks that
                    // failed this round.
                    WorkManagerWorkaround.failedTasks.add(task)
                }
            }
        }
    }
}
