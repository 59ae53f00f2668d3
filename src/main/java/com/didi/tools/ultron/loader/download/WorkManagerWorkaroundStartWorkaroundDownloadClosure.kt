package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal class WorkManagerWorkaroundStartWorkaroundDownloadClosure : suspend (CoroutineScope) -> Unit {

    /**
     * The loop never exits on its own; it ends only when the coroutine is cancelled or receive
     * fails.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.getInstance().i(WorkManagerWorkaround.TAG, "Start workaround download")
        // Take queued downloads one at a time and process each on the dispatcher, forever
        while (true) {
            val download: SoDownloader.Task = WorkManagerWorkaround.pendingTaskQueue.receive()
            // Each entry is handled in its own withContext call, so the next receive waits until
            // this download's work has returned.
            withContext(Dispatchers.IO, WorkManagerWorkaroundStartWorkaroundDownloadClosure1x1(download))
        }
    }
}
