package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e_2
import kotlinx.coroutines.withContext
import logging.L

internal class WorkManagerWorkaroundStartWorkaroundDownloadClosure : suspend CoroutineScope.() -> Unit {

    /**
     * The loop never exits on its own; it ends only when the coroutine is cancelled or receive
     * fails.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        L.getInstance().info(WorkManagerWorkaround.TAG, "Start workaround download")
        // Take queued downloads one at a time and process each on the dispatcher, forever
        while (true) {
            val download: DownloadQueue.Entry = WorkManagerWorkaround.channel.receive()
            // Each entry is handled in its own withContext call, so the next receive waits until
            // this download's work has returned.
            withContext(e_2.hundredthirteengomzpfq(), WorkManagerWorkaroundStartWorkaroundDownloadClosure1x1(download))
        }
    }
}
