/*
 * Downloads one task and, if that fails, adds it to the shared failed-task list that the retry
 * closure later empties and retries.
 */
package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope

internal class WorkManagerWorkaroundStartWorkaroundDownloadClosure1x1(
    private val task: SoDownloader.Task
) : suspend (CoroutineScope) -> Result<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): Result<Boolean> {
        val downloadResult = SoDownloader.download(task)
        if (downloadResult.isFailure) {
            WorkManagerWorkaround.failedTasks.add(task)
        }
        // The failure still reaches the caller even though the task is queued for retry.
        return downloadResult
    }
}
