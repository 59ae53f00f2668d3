/*
 * Downloads one file described by this WorkManager job's input data, opens up its permissions and
 * reports the outcome. A missing dir, filename, url, md5 or xxHash key throws before any download
 * starts. Only xxHash is handed to SoDownloader.download. A failed attempt returns retry until
 * runAttemptCount passes maxRetryCount, then logs, reports and fails with the message under "err".
 */
package com.didi.tools.ultron.loader.download

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.didi.tools.ultron.loader.SoLoader
import com.didi.tools.ultron.loader.util.reportDownloadSoInfo
import logging.Logger
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * runAttemptCount starts at 0, so failures at counts 0 through 30 retry and only the failure
     * at count 31, the 32nd run, ends the work.
     */
    private val maxRetryCount = 30

    private val TAG = Logger.tag("DownloadWorker")

    @SuppressLint("SetWorldReadable")
    override fun doWork(): Result {
        Logger.getInstance().d(TAG, "doWork: ${inputData}")
        val dir = inputData.getString("dir")?.let { File(it) }!!
        val filename = inputData.getString("filename")!!
        val url = inputData.getString("url")!!
        val md5 = inputData.getString("md5")!!
        val xxHash = inputData.getString("xxHash")!!
        // Both stay 0 unless the download returns, so costTime covers only the download and not
        // the permission changes.
        var start: Long = 0
        var end: Long = 0
        kotlin.runCatching {
            start = System.currentTimeMillis()
            SoDownloader.download(
                url,
                // md5 is not supported by this worker, only xxHash is used.
                xxHash, dir, filename
            )
            end = System.currentTimeMillis()
            val apk = File(dir, filename)
            // The false owner-only flag makes the file readable and executable by all users, while
            // setWritable(true) grants write only to the owner.
            apk.setReadable(true, false)
            apk.setExecutable(true, false)
            apk.setWritable(true)
        }.onSuccess {
            val costTime = end - start
            Logger.getInstance().d(
                "so_download",
                "filename:${filename}, costTime:${costTime} ms, downloadStatus:success, retryCount:${runAttemptCount}, info: null"
            )
            reportDownloadSoInfo(
                SoLoader.reporter,
                filename,
                costTime,
                "success",
                runAttemptCount,
                null
            )
            return Result.success()
        }.onFailure { it ->
            if (runAttemptCount <= maxRetryCount) {
                return Result.retry()
            } else {
                Logger.getInstance().e(
                    "so_download",
                    "filename:${filename}, costTime:0, downloadStatus:fail, retryCount:${maxRetryCount}, info: ${it.message ?: it.toString()}"
                )
                reportDownloadSoInfo(SoLoader.reporter, filename, 0L, "fail", maxRetryCount, it)
                return Result.failure(Data.Builder().put("err", it.message).build())
            }
        }
        return Result.success()
    }

}
