/*
 * Buffers download tasks in a channel and, when the network tracker reports a connected, unmetered
 * network that passes a recheck, launches the workaround download at most once per process. Failed
 * tasks are retried on any connected network that rechecks as validated, whether metered or not.
 * Call initialize before anything else because workManager and networkCheckUrl are lateinit. The
 * state shared across coroutines is the pending queue, the failed list and the useWorkaround flag,
 * which is guarded by this object's lock.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.download.SoDownloader.Task
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

@RestrictTo(RestrictTo.Scope.LIBRARY)
object WorkManagerWorkaround : NetworkStateTracker.Listener<NetworkStateTracker.State> {
    internal val TAG = Logger.tag("WorkManagerWorkaround")

    internal var useWorkaround: Boolean = false

    private lateinit var workManager: WorkManager
    internal lateinit var networkCheckUrl: String
    /**
     * A capacity of Int.MAX_VALUE gives an unlimited buffer, so send in downloadIfNeed never
     * suspends.
     */
    internal val pendingTaskQueue = Channel<Task>(Int.MAX_VALUE)
    /**
     * This is a synchronized wrapper because it is read from coroutines launched on GlobalScope,
     * which may run on different threads.
     */
    internal val failedTasks = Collections.synchronizedList(mutableListOf<Task>())

    internal fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        this.networkCheckUrl = networkCheckUrl
        // Any exception from registering is swallowed, so initialize itself never throws from this
        // call.
        try {
            NetworkStateTracker(context).register(this)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Queues the given tasks for the workaround download.
     */
    fun downloadIfNeed(tasks: List<Task>) = GlobalScope.launch {
        tasks.forEach {
            pendingTaskQueue.send(it)
        }
    }

    internal fun startWorkaroundDownload() = GlobalScope.launch(block = WorkManagerWorkaroundStartWorkaroundDownloadClosure())

    internal suspend fun recheckNetworkValidated(): Boolean =
        withContext(Dispatchers.IO, WorkManagerWorkaroundRecheckNetworkValidatedClosure2())

    override fun onStateChanged(state: NetworkStateTracker.State?) {
        // A null state is ignored.
        state ?: return
        GlobalScope.launch {
            // process pending task
            if (state.connected && !state.metered) {
                // useWorkaround is checked and set under a lock, so only one state change
                // starts the workaround download.
                if (recheckNetworkValidated() && claimWorkaround()) {
                    startWorkaroundDownload()
                }
            }

            // process failed task
            if (!state.connected) {
                // The unmetered check guards only the pending-task path, so a metered but
                // connected network still reaches the retry below.
                return@launch
            }
            if (failedTasks.isEmpty()) {
                return@launch
            }
            if (recheckNetworkValidated()) {
                retryFailedTasks()
            }
        }
    }

    internal fun retryFailedTasks() = GlobalScope.launch(block = WorkManagerWorkaroundRetryFailedTasksClosure())

    /**
     * Only the first caller gets true, because nothing here resets the flag. For example, if two
     * validated state changes race, one gets true and the other gets false.
     */
    private fun claimWorkaround(): Boolean = synchronized(this) {
        if (useWorkaround) {
            false
        } else {
            useWorkaround = true
            true
        }
    }
}
