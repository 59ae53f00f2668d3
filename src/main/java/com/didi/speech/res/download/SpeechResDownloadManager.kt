/*
 * Downloads the speech resource zips listed by ResConfig, unzips each into a directory named by
 * type and version under a storage root, records the extracted path in SpeechResSP, and then
 * removes the directory of the previously stored path. initialize must run before either
 * startDownloadRes, since context, rootDir and downloadingMap are lateinit. Each start call
 * launches a coroutine on a two-thread pool. downloadRes filters the models, needDownload decides,
 * download fetches with retries through a callback-bridged suspend call, and uncompressRes unzips
 * and updates the cache. A per-resType flag, guarded by the manager's lock, stops a second
 * download of a type while one is flagged.
 */
package com.didi.speech.res.download

import android.content.Context
import android.text.TextUtils
import android.util.Log
import downloader.DownloadListener
import downloader.FileDownloader
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.SpeechSaveRes
import com.didi.speech.res.store.TTSRes
import com.weltetor.speech.download.DownloadError
import dx.ResConfig
import restype.ResTypeChecker
import report.DownloadReporter
import gx.FileUtils
import gx.JsonParser2
import logging.SpeechLogger
import gx.ZipUtils
import java.io.File
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeechResDownloadManager private constructor() {

    /**
     * Created on first use and shared by both start calls; each call wraps it in a new dispatcher,
     * so at most two downloads run at once.
     */
    private val threadPool by lazy { Executors.newFixedThreadPool(2) }

    companion object {

        /**
         * Single shared instance; the constructor is private.
         */
        val instance by lazy { SpeechResDownloadManager() }
    }

    private lateinit var context: Context
    private lateinit var rootDir: String
    /**
     * Maps resType to whether a download of it is in progress; a missing key counts as not
     * downloading.
     */
    private lateinit var downloadingMap: HashMap<String, Boolean>

    /**
     * Calling this again replaces the map, which drops any flags set by downloads still running.
     */
    fun initialize(context: Context) {
        this.context = context
        rootDir = FileUtils.getStoragePath(context, "speech_res")
        downloadingMap = hashMapOf()
        SpeechLogger.info("download dir:$rootDir")
    }

    private fun setDownloading(model: DownloadModel, isDownloading: Boolean) {
        // The lock is reentrant, so calling this from inside download's synchronized block does
        // not deadlock.
        synchronized(this) { downloadingMap[model.resType] = isDownloading }
    }

    private fun isDownloading(model: DownloadModel): Boolean {
        // Takes no lock itself; download calls it only while holding the manager's lock.
        return downloadingMap.getOrElse(model.resType) { false }
    }

    fun startDownloadRes() {
        val dispatcher = threadPool.asCoroutineDispatcher()
        // Catches exceptions that escape downloadRes, such as anything other than
        // SpeechDownloadException, and logs them instead of letting them reach the thread.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            SpeechLogger.error("download exception:${Log.getStackTraceString(throwable)}")
        }
        SpeechLogger.info("start download while app launch")
        GlobalScope.launch(dispatcher + exceptionHandler) {
            // Launch mode 1 with downloadAll set considers every configured model whose mode is 0
            // or 1, whatever its type.
            downloadRes(downloadMode = 1, downloadAll = true)
        }
    }

    /**
     * 延迟下载
     */
    fun startDownloadRes(resType: String) {
        val dispatcher = threadPool.asCoroutineDispatcher()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            SpeechLogger.error("download exception:${Log.getStackTraceString(throwable)}")
        }
        SpeechLogger.info("start download by lazy")
        GlobalScope.launch(dispatcher + exceptionHandler) {
            // Mode 2 considers only the named type, and only if its configured mode is 0 or 2.
            downloadRes(resType, 2)
        }
    }

    private suspend fun downloadRes(
        resType: String = "",
        downloadMode: Int,
        downloadAll: Boolean = false
    ) {
        SpeechLogger.info("res type:$resType, download mode:$downloadMode, download all:$downloadAll")
        ResConfig.getDownloadModels().forEach {
            SpeechLogger.info("${it.resType}: download mode config:${it.mode}, download mode:$downloadMode")
            // Mode 0 matches both start paths; for example, a model configured with mode 2 is
            // skipped at launch, where downloadMode is 1.
            if (it.mode != 0 && it.mode != downloadMode) {
                return@forEach
            }
            // At launch resType is empty, but downloadAll lets every model through; on the lazy
            // path only the matching type passes.
            if (resType != it.resType && !downloadAll) {
                SpeechLogger.info("${it.resType}: no need download, version:${it.version}")
                return@forEach
            }
            if (needDownload(it)) {
                SpeechLogger.info("${it.resType}: need download, version:${it.version}")
                download(it)
            } else {
                SpeechLogger.info("${it.resType}: no new version, version:${it.version}")
            }
            //删除旧资源
            deleteOldRes(it)
        }
    }

    /**
     * The downloading flag is keyed by resType and kept in a plain HashMap. The pool runs two
     * threads, so the check and the set below run together under the manager's lock.
     */
    private suspend fun download(model: DownloadModel) {
        synchronized(this) {
            if (isDownloading(model)) {
                SpeechLogger.info("${model.resType}: downloading, version:${model.version}")
                // Returning here leaves the flag owned by the running download untouched.
                return
            }
            setDownloading(model, true)
        }
        // For example, resType "x" at version 5 is saved as x_5.zip directly under rootDir.
        val saveFile = File(rootDir, "${model.resType}_${model.version}.zip")
        // Stays empty when every attempt fails, which makes uncompressRes return without doing
        // anything.
        var resFilePath = ""
        val startTime = System.currentTimeMillis()
        try {
            retryDownloadCoroutine {
                resFilePath = downloadFile(model.url, saveFile, model.md5)
            }
        } catch (e: SpeechDownloadException) {
            // The failure has already been reported with its code, and execution continues with an
            // empty path.
            SpeechLogger.error("${model.resType}: download error, version:${model.version}, errorMsg:${Log.getStackTraceString(e)}")
            DownloadReporter.report(model.resType, model.version, e.error.code)
        }
        val endTime = System.currentTimeMillis()
        SpeechLogger.info("${model.resType}: download finish, version:${model.version}, cost:${endTime - startTime}")
        uncompressRes(model, resFilePath)
        // Cleared only after unzipping and the cache update, so the same type cannot start again
        // while its files are being replaced.
        setDownloading(model, false)
    }

    private fun uncompressRes(model: DownloadModel, resFilePath: String) {
        // An empty path means the download failed, and that failure was reported in download.
        if (TextUtils.isEmpty(resFilePath)) {
            return
        }
        val startTime = System.currentTimeMillis()
        // Matches the zip's base name, so version 5 of "x" extracts into rootDir/x_5.
        val dirName = "${model.resType}_${model.version}"
        val destDir = File(rootDir, dirName).absolutePath
        SpeechLogger.info("${model.resType}: uncompress start, version:${model.version}, dir:$destDir")
        val result = ZipUtils.unzip(resFilePath, destDir)
        val compressEndTime = System.currentTimeMillis()
        if (result) {
            SpeechLogger.info("${model.resType}: uncompress success, version:${model.version}, cost:${compressEndTime - startTime}")
            // Updated before the zip is deleted, so that the stored path points at the extracted
            // file.
            updateCache(model, destDir)
            val cacheEndTime = System.currentTimeMillis()
            SpeechLogger.info("${model.resType}: update cache, version:${model.version}, cost:${cacheEndTime - compressEndTime}")
            FileUtils.deleteFile(resFilePath)
            // Code 0 is reported for a completed download and unzip.
            DownloadReporter.report(model.resType, model.version, 0)
        } else {
            SpeechLogger.info("${model.resType}: uncompress fail, version:${model.version}, cost:${compressEndTime - startTime}")
            DownloadReporter.report(
                model.resType,
                model.version,
                DownloadError.COMPRESS_ERROR.code
            )
        }
        val endTime = System.currentTimeMillis()
        SpeechLogger.info("${model.resType}: uncompress finish, version:${model.version}, cost:${endTime - startTime}")
    }

    /**
     * 判断是否需要下载 1.是否有新版本 2.是否app降级
     */
    private fun needDownload(model: DownloadModel): Boolean {
        // Types that are neither TTS nor assistant are checked against a fresh SpeechSaveRes
        // rather than stored data.
        var saveRes = SpeechSaveRes()
        if (ResTypeChecker.isTtsRes(model.resType)) {
            saveRes = SpeechResSP.getInstance().getTTSRes(model.resType)
        } else if (ResTypeChecker.isAssistantRes(model.resType)) {
            saveRes = SpeechResSP.getInstance().getAssistantRes(model.resType)
        }
        // 100 is the same value updateCache stores as sdkVersion; a config minSDK of 120 makes
        // this false and blocks the download.
        val checkSDKResult = 100 >= model.minSDK
        // True when the stored resource came from a higher sdkVersion than 100 and the config
        // offers a lower version, so the older version is fetched again.
        val checkSDKDowngrade =
            100 < saveRes.sdkVersion && model.version < saveRes.version
        val checkNewVersion = model.version > saveRes.version
        // An empty stored path counts as a missing file, which forces a download.
        val checkFileExists =
            if (TextUtils.isEmpty(saveRes.path)) false else File(saveRes.path).exists()
        SpeechLogger.info("${model.resType}: check need download, version:${model.version}, " +
                "local version:${saveRes.version}, local sdkVersion:${saveRes.sdkVersion}, local path:${saveRes.path}, " +
                "sdkVersion:100, config minSDK:${model.minSDK}, sdkVersionMatch:$checkSDKResult, " +
                "hasNewVersion:$checkNewVersion, isSDKDowngrade:$checkSDKDowngrade, isFileExists:$checkFileExists"
        )
        // Stored version 4 with config version 5 and minSDK 90 gives true; stored version 5 at
        // sdkVersion 100 with its file present gives false.
        return checkSDKResult && (checkNewVersion || checkSDKDowngrade || !checkFileExists)
    }

    /**
     * 删除旧资源，判断是否存在新资源，目录是否一致
     */
    private fun deleteOldRes(model: DownloadModel) {
        var saveRes = SpeechSaveRes()
        if (ResTypeChecker.isTtsRes(model.resType)) {
            saveRes = SpeechResSP.getInstance().getTTSRes(model.resType)
        } else if (ResTypeChecker.isAssistantRes(model.resType)) {
            saveRes = SpeechResSP.getInstance().getAssistantRes(model.resType)
        }
        // oldPath is the path that updateCache moved aside when it stored the newer version.
        val oldDir = saveRes.oldPath
        val newDir = saveRes.path
        SpeechLogger.info("${model.resType}: ready delete old res:$oldDir")
        // Deletes only under rootDir, and not when the old and current paths are the same.
        if (!oldDir.startsWith(rootDir) || oldDir == newDir) {
            SpeechLogger.info("${model.resType}: need not delete old res:$oldDir")
            return
        }
        // The stored path names a file inside a versioned directory such as x_4, so the whole
        // parent directory is deleted.
        val oldResDirFile = File(oldDir).parentFile
        if (oldResDirFile == null || !oldResDirFile.exists()) {
            SpeechLogger.info("${model.resType}: delete old res not exists:$oldResDirFile")
            return
        }
        FileUtils.deleteRecursive(oldResDirFile)
        SpeechLogger.info("${model.resType}: delete old res:$oldResDirFile")
    }

    /**
     * @return 文件路径
     */
    private suspend fun downloadFile(url: String, file: File, md5: String) =
        suspendCoroutine<String> {
            // The coroutine stays suspended until DownloadCallback resumes it exactly once with a
            // path or an exception.
            FileDownloader(context).download(url, file, md5, DownloadCallback(it))
        }

    /**
     * Resumes the waiting download with the saved file path or the download error.
     */
    private class DownloadCallback(private val continuation: Continuation<String>) : DownloadListener {

        override fun onSuccess(filePath: String) {
            continuation.resume(filePath)
        }

        override fun onFail(error: DownloadError) {
            // Wraps the error so that download's catch can report its code through e.error.
            continuation.resumeWithException(SpeechDownloadException(error))
        }
    }

    /**
     * Starts from modelInfo parsed as JSON, or from defaults if parsing gives null, then
     * overwrites path, oldPath, version and sdkVersion.
     */
    private fun updateCache(model: DownloadModel, resDir: String) {
        if (ResTypeChecker.isTtsRes(model.resType)) {
            val oldRes = SpeechResSP.getInstance().getTTSRes(model.resType)
            // For example, rootDir/x_5 plus the separator and resName points at the extracted
            // resource file.
            val fulPath = "${resDir}${File.separator}${model.resName}"
            val jsonObject = JsonParser2.fromJson(model.modelInfo, TTSRes::class.java) ?: TTSRes()
            jsonObject.path = fulPath
            // Keeping the previous path here is what lets deleteOldRes remove the replaced
            // directory afterwards.
            jsonObject.oldPath = oldRes.path
            jsonObject.version = model.version
            jsonObject.sdkVersion = 100
            SpeechResSP.getInstance().putTTSRes(model.resType, jsonObject)
        } else if (ResTypeChecker.isAssistantRes(model.resType)) {
            val oldRes = SpeechResSP.getInstance().getAssistantRes(model.resType)
            val fulPath = "${resDir}${File.separator}${model.resName}"
            val jsonObject = JsonParser2.fromJson(model.modelInfo, AssistantRes::class.java) ?: AssistantRes()
            jsonObject.path = fulPath
            jsonObject.oldPath = oldRes.path
            jsonObject.version = model.version
            jsonObject.sdkVersion = 100
            SpeechResSP.getInstance().putAssistantRes(model.resType, jsonObject)
        }
        SpeechLogger.info("${model.resType}: update cache finish, version:${model.version}")
    }

    /**
     * 可重试的suspend function
     */
    private suspend fun <T> retryDownloadCoroutine(
        maxCount: Int = 3,
        interval: Long = 5000,
        block: suspend () -> T
    ): T {
        // With the defaults, two attempts have any exception caught and logged, and each failure
        // is followed by a 5000 ms delay, adding up to 10 s of waiting.
        repeat(maxCount - 1) {
            try {
                return block()
            } catch (e: Exception) {
                SpeechLogger.error("download count ${it + 1}, download fail: ${e.message}")
            }
            delay(interval)
        }
        // The last attempt is unguarded, so its exception reaches download's catch.
        return block()
    }

}
