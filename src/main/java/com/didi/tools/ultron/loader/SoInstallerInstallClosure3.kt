/*
 * Suspends until the unique WorkManager work named by uniqueWorkName finishes. It returns
 * success(true) when the work SUCCEEDED, and throws a RuntimeException when the work FAILED, was
 * CANCELLED, or has no work info. An observer on the work-info LiveData removes itself when it
 * sees a finished state or an empty list, and cancelling the coroutine removes it on the main
 * thread.
 */
package com.didi.tools.ultron.loader

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SoInstallerInstallClosure3(
    private val uniqueWorkName: String
) : suspend (CoroutineScope) -> kotlin.Result<Boolean> {

    override suspend fun invoke(p1: CoroutineScope): kotlin.Result<Boolean> {
        return suspendCancellableCoroutine { cont ->
            val workSpecLiveData = SoInstaller.workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName)
            val observer = object : Observer<List<WorkInfo>> {
                override fun onChanged(workInfos: List<WorkInfo>) {
                    // Only the first WorkInfo is checked, and an empty list counts as missing
                    // work.
                    val workInfo = workInfos.firstOrNull()
                    if (workInfo != null) {
                        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                            cont.resume(kotlin.Result.success(true))
                        }
                        if (workInfo.state == WorkInfo.State.FAILED) {
                            // The message is read from the worker's output under "err" and may be
                            // null, which gives "Download err null".
                            val message = workInfo.outputData.getString("err")
                            cont.resumeWithException(RuntimeException("Download err $message"))
                        }
                        if (workInfo.state == WorkInfo.State.CANCELLED) {
                            cont.resumeWithException(RuntimeException("Download cancelled"))
                        }
                        // Enqueued, running and blocked states leave the observer registered.
                        if (workInfo.state.isFinished) {
                            workSpecLiveData.removeObserver(this)
                        }
                    } else {
                        workSpecLiveData.removeObserver(this)
                        cont.resumeWithException(RuntimeException("Download err: can't find workInfo"))
                    }
                }
            }
            // observeForever ignores lifecycle, so the callback above or cancellation removes this
            // observer.
            workSpecLiveData.observeForever(observer)
            cont.invokeOnCancellation {
                // LiveData requires removeObserver on the main thread, but the cancellation
                // handler may run on any thread, so the removal is posted to the main looper.
                Handler(Looper.getMainLooper()).post { workSpecLiveData.removeObserver(observer) }
            }
        }
    }
}
