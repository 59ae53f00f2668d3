/*
 * Keeps the app's native libraries in a private directory and installs them by downloading and
 * hash-checking files instead of relying only on what the APK ships. `init` must run first: it
 * sets the context and the library directory, and picks the best ABI by matching the device's ABI
 * list against the ABIs found in the base and split APKs. `preInstall` then creates the
 * WorkManager that `enqueueDownload`, `getWorkInfos` and `install` rely on. `scheduleLazyInstall`
 * picks one record per file name, hash-checks it, and queues a download for each record that
 * fails. `install` reads that queued work's state to decide how to finish a single record, while
 * `isValid` publishes results to `SoLoader.statusMap` and the download listeners.
 */
package com.didi.tools.ultron.loader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DirectExecutor
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.didi.tools.ultron.loader.download.DownloadWorker
import com.didi.tools.ultron.loader.download.SoDownloader
import com.didi.tools.ultron.loader.download.SoDownloader.Task as DownloadTask
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround
import com.didi.tools.ultron.loader.util.streamHash
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.SoRecord
import logging.Logger
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/**
 * All state below lives in `lateinit` fields, so calling a method that reads `workaroundLibDir`,
 * `context` or `workManager` before `init` or `preInstall` throws
 * `UninitializedPropertyAccessException`.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@SuppressLint("StaticFieldLeak")
object SoInstaller {

    internal val TAG = Logger.tag("SoInstaller")
    internal const val LIB_DIR = "libs"
    private lateinit var context: Context
    private lateinit var workaroundLibDir: File

    internal lateinit var workManager: WorkManager
    /**
     * Stays null when none of the device's ABIs appears among the APKs' entries; `getLibPath` and
     * `findBestMatchRecord` then return null.
     */
    private var bestMatchAbi: String? = null

    // Base APK first, followed by any split APKs.
    private fun getApkPaths(context: Context): Array<String> {
        // With a base APK and two splits, this builds a three-element array: the base path at
        // index 0 and the splits copied into indices 1 and 2.
        context.applicationInfo.apply {
            return if (!splitSourceDirs.isNullOrEmpty()) {
                Array(splitSourceDirs.size + 1) { "" }.apply {
                    this[0] = sourceDir
                    System.arraycopy(
                        splitSourceDirs,
                        0,
                        this,
                        1,
                        splitSourceDirs.size
                    )
                }
            } else {
                arrayOf(sourceDir)
            }
        }
    }

    internal fun preInstall() {
        Logger.getInstance().i(
            TAG,
            "preInstall"
        )
        Logger.getInstance().i(
            TAG,
            "application isInstanceOf Configuration.Provider: ${context is Configuration.Provider}"
        )
        // `enqueueDownload`, `getWorkInfos` and `install` use this instance, so `preInstall` must
        // run before any of them.
        workManager = WorkManager.getInstance(context)
        WorkManagerWorkaround.initialize(
            context,
            workManager,
            UltronInitializer.configuration.networkCheckUrl
        )
    }

    internal fun getLibFile(library: String): File {
        // On Android, `System.mapLibraryName("foo")` gives "libfoo.so", so the result is that name
        // inside the private library directory.
        val libFileName = System.mapLibraryName(library)
        return File(workaroundLibDir, libFileName)
    }

    internal fun installBoot(
        records: List<SoRecord>
    ) {
        // Blocks the calling thread until the closure finishes on the Default dispatcher.
        runBlocking(Dispatchers.Default, SoInstallerInstallBootClosure(records))
    }

    /**
     * Always returns true once it finishes; `listFiles()!!` throws if the directory cannot be
     * listed.
     */
    internal fun cleanUselessFiles(records: List<SoRecord>): Boolean? {
        val usefulLibNames = records.mapNotNull {
            it.fileName
        }
        // Only names ending in "so" are considered; each one not among the records' file names is
        // deleted along with its "<name>.tmp.lck" companion. For example, with records naming only
        // libA.so, a stray libB.so and libB.so.tmp.lck are both removed.
        workaroundLibDir.listFiles()!!.toList().filter {
            it.name.endsWith("so")
        }.map {
            it.name
        }.filter {
            !usefulLibNames.contains(it)
        }.forEach {
            File(workaroundLibDir, it).run {
                if (exists()) {
                    Logger.getInstance().i(TAG, "Try to delete uselessFile $absolutePath")
                    delete()
                }
            }
            File(workaroundLibDir, "$it.tmp.lck").run {
                if (exists()) {
                    Logger.getInstance().i(TAG, "Try to delete uselessFile $absolutePath")
                    delete()
                }
            }
        }
        return true
    }

    internal fun init(context: Context) {
        this.context = context
        workaroundLibDir = context.getDir(LIB_DIR, Context.MODE_PRIVATE)
        if (!workaroundLibDir.exists()) {
            workaroundLibDir.mkdirs()
        }
        // The device's ABIs come in preference order, and that order decides `bestMatchAbi` below.
        val supportedAbis = getSupportedAbis()
        // ABIs for which the APKs actually ship native libraries.
        val installedAbis = getApkPaths(context).flatMap { path ->
            ZipFile(path).use { file ->
                file.entries().asSequence()
                    .filter(SoInstallerInitSourceAbisClosure1x1x1)
                    .map(SoInstallerInitSourceAbisClosure1x1x2)
                    .map(SoInstallerInitSourceAbisClosure1x1x3(supportedAbis))
                    .filterNotNull()
                    .toList()
            }
        }.distinct().toList()
        // Takes the first device ABI that the APKs ship. For example, device [arm64-v8a,
        // armeabi-v7a] with only armeabi-v7a in the APK gives armeabi-v7a.
        bestMatchAbi = getSupportedAbis().firstOrNull {
            installedAbis.contains(it)
        }
    }

    internal fun startDownloadAsync(
        soRecord: SoRecord
    ): Result<Boolean> = SoDownloader.download(
        DownloadTask(
            workaroundLibDir, soRecord.fileName, soRecord.url,
            soRecord.md5, soRecord.xxHash
        )
    )

    /**
     * When `SUPPORTED_ABIS` is empty, falls back to `CPU_ABI`, followed by `CPU_ABI2` only if that
     * is non-empty.
     */
    private fun getSupportedAbis(): Array<String> = if (Build.SUPPORTED_ABIS.isNotEmpty()) {
        Build.SUPPORTED_ABIS
    } else {
        Build.CPU_ABI2.takeIf {
            !TextUtils.isEmpty(it)
        }?.run {
            arrayOf(Build.CPU_ABI, this)
        } ?: arrayOf(Build.CPU_ABI)
    }

    /**
     * Builds the in-APK entry path, e.g. "lib/arm64-v8a/libfoo.so" for library "libfoo.so".
     */
    internal fun getLibPath(library: String): String? = bestMatchAbi?.run {
        "lib/$bestMatchAbi/$library"
    }

    internal fun isValid(
        soRecord: SoRecord
    ): Boolean {
        // A missing file and a hash mismatch both mark the record `NOT_EXIST`. A match marks it
        // `EXIST` and notifies every download listener, even if the file was already on disk.
        val file = File(workaroundLibDir, soRecord.fileName)
        if (!file.exists()) {
            Logger.getInstance().i(
                TAG,
                "${soRecord.fileName} not exist will be downloaded immediately..."
            )
            SoLoader.statusMap[soRecord.fileName] = LibStatus.NOT_EXIST
            return false
        }
        // These timestamps only feed the log line about how long hashing took.
        val now = System.currentTimeMillis()
        val xxHash =
            file.inputStream().streamHash()
        val nowNow = System.currentTimeMillis()
        Logger.getInstance().i(
            TAG,
            "check file ${soRecord.fileName} xxhash total cost ${nowNow - now} ms"
        )
        return if (xxHash != soRecord.xxHash) {
            Logger.getInstance().i(
                TAG,
                "Found invalid record ${soRecord.name} (${soRecord.xxHash}:$xxHash)"
            )
            SoLoader.statusMap[soRecord.fileName] = LibStatus.NOT_EXIST
            false
        } else {
            Logger.getInstance().i(
                TAG,
                "Found valide record ${soRecord.name}"
            )
            SoLoader.statusMap[soRecord.fileName] = LibStatus.EXIST
            UltronInitializer.downloadListeners.forEach {
                it.onSoDownloaded(soRecord.fileName)
            }
            true
        }
    }

    /**
     * Passes the target directory, file name, URL and both hashes as input data, runs only with a
     * connected network and retries with linear backoff from the minimum delay.
     */
    private fun enqueueDownload(
        soRecord: SoRecord
    ) {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .run {
                setInputData(
                    workDataOf(
                        "dir" to workaroundLibDir.absolutePath,
                        "filename" to soRecord.fileName,
                        "url" to soRecord.url,
                        "md5" to soRecord.md5,
                        "xxHash" to soRecord.xxHash
                    )
                )
            }
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.MILLISECONDS
            )
            .setConstraints(constraints)
            .build()
        // The URL is the unique work name, and KEEP leaves any existing work under that name in
        // place; `install` later looks the work up by the same URL.
        workManager.enqueueUniqueWork(soRecord.url, ExistingWorkPolicy.KEEP, request)
        Logger.getInstance().i(TAG, "Enqueue download work ${soRecord.url}")
    }

    @SuppressLint("SetWorldReadable")
    suspend fun install(soRecord: SoRecord): Result<Boolean> {
        Logger.getInstance().i(
            TAG,
            "Try install record name=${soRecord.name} url=${soRecord.url} md5=${soRecord.md5}"
        )
        val url = soRecord.url
        val invalid = try {
            val workInfos = getWorkInfos(url)
            val workInfo = workInfos?.firstOrNull()
            workInfo?.let {
                if (it.state == WorkInfo.State.SUCCEEDED) {
                    // A non-local return out of `install`, skipping both download paths.
                    return Result.success(true)
                }
                Logger.getInstance().i(TAG, "Task $url state ${it.state}")
                it.state == WorkInfo.State.ENQUEUED
                        || it.state == WorkInfo.State.FAILED
                        || it.state == WorkInfo.State.CANCELLED
                        || it.state == WorkInfo.State.BLOCKED
            } ?: false
        } catch (ex: Exception) {
            Logger.getInstance().e(TAG, "Get $url download info failed", ex)
            false
        }
        return if (invalid) {
            Logger.getInstance().i(TAG, "Task $url invalid, retry download normally")
            startDownloadAsync(soRecord)
        } else withContext(Dispatchers.IO, SoInstallerInstallClosure3(url))
    }

    /**
     * Returns synchronously when the future has already completed, rethrowing the
     * `ExecutionException`'s cause. Otherwise it suspends, with a `ContinuationRunnable`
     * registered as the future's listener on `DirectExecutor`, so the listener runs on whichever
     * thread completes the future.
     */
    private suspend fun getWorkInfos(uniqueWorkName: String): List<WorkInfo>? {
        val future = workManager.getWorkInfosForUniqueWork(uniqueWorkName)
        if (future.isDone) {
            try {
                return future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }
        return suspendCancellableCoroutine { cont ->
            future.addListener(
                ContinuationRunnable(cont, future),
                DirectExecutor.INSTANCE
            )
        }
    }

    internal fun scheduleLazyInstall(
        records: List<SoRecord>
    ) {
        // Records sharing a file name become one entry, e.g. the arm64-v8a and armeabi-v7a
        // variants of libfoo.so, from which one record per ABI is chosen.
        records.groupBy {
            it.fileName
        }.run {
            forEach { (libName, records) ->
                Logger.getInstance().d(
                    TAG,
                    "Scheduling install lazy record: lib=$libName candidates=$records"
                )
            }
            val downloadTask = mutableListOf<DownloadTask>()
            // `isValid` runs for every chosen record, so this step also updates `statusMap` and
            // notifies listeners for files already present.
            this.mapNotNull {
                findBestMatchRecord(it)
            }.filter { record ->
                !isValid(record)
            }.forEach { record ->
                enqueueDownload(record)
                // Every record that failed validation is both enqueued as work and collected here
                // so the workaround download (once the network is validated) can cover the same set.
                downloadTask.add(
                    DownloadTask(
                        workaroundLibDir, record.fileName, record.url,
                        record.md5, record.xxHash
                    )
                )
            }
            // Called even when the list is empty.
            WorkManagerWorkaround.downloadIfNeed(downloadTask)
        }
    }

    /**
     * Matches `name` exactly against "lib/<bestMatchAbi>/<key>". For example, arm64-v8a with key
     * libfoo.so looks for "lib/arm64-v8a/libfoo.so", and yields null when no ABI was chosen or no
     * candidate has that name.
     */
    internal fun findBestMatchRecord(entry: Map.Entry<String, List<SoRecord>>): SoRecord? {
        val (libName, records) = entry
        val bestMatchRecord =
            bestMatchAbi?.run {
                records.firstOrNull {
                    it.name == "lib/$this/$libName"
                }
            }
        Logger.getInstance().i(
            TAG,
            "Found best match record ${bestMatchRecord?.name} for $libName"
        )
        return bestMatchRecord
    }
}
