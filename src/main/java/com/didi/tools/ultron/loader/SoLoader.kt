package com.didi.tools.ultron.loader

import android.content.Context
import android.os.Process
import android.os.SystemClock
import com.didi.tools.ultron.loader.util.reportLoadFailure
import com.didi.tools.ultron.loader.util.reportLoadStart
import com.didi.tools.ultron.loader.util.reportLoadSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.SoRecord
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads a native library for its caller and tells the outcome on the callback. Once
 * UltronInitializer has run, the loader's records (the asset [RECORDS_ASSET], which lists the
 * libraries that the APK does not carry) are installed by SoInstaller: a recorded library is loaded
 * from the loader's folder, downloaded there first when it is not yet in place; any other library
 * is the one the app carries.
 */
object SoLoader {

    const val RECORDS_ASSET = "ultron/so_records.json"

    internal val statusMap: MutableMap<String, LibStatus> = ConcurrentHashMap()

    @Volatile
    private var initJob: Job? = null

    @Volatile
    private var records: List<SoRecord>? = null

    internal val reporter: Reporter?
        get() = UltronInitializer.configuration.reporter

    internal fun reportKey(): String = UltronInitializer.configuration.soLoaderEventKey

    /** The background init; a load waits for it, so the records are read before a library is looked up. */
    internal fun registerJob(job: Job) {
        initJob = job
    }

    internal fun initialize(context: Context) {
        SoInstaller.init(context)
        SoInstaller.preInstall()
        records = readRecords(context)
    }

    /** Drops the files no record names, installs the boot records now and schedules the others' download. */
    internal fun loadLibraries() {
        val all = records ?: return
        SoInstaller.cleanUselessFiles(all)
        SoInstaller.installBoot(all.filter { it.boot })
        SoInstaller.scheduleLazyInstall(all.filter { !it.boot })
    }

    private fun readRecords(context: Context): List<SoRecord> {
        val json = try {
            context.assets.open(RECORDS_ASSET).bufferedReader().use { it.readText() }
        } catch (e: java.io.IOException) {
            return emptyList()
        }
        val array = JSONArray(json)
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            SoRecord(
                item.getString("name"), item.getString("fileName"), item.getString("url"),
                item.optString("md5"), item.getString("xxHash"), item.optBoolean("boot")
            )
        }
    }

    @JvmStatic
    fun loadLibrary(library: String, callback: LoadCallback) {
        initJob?.let { runBlocking { it.join() } }
        val fileName = System.mapLibraryName(library)
        val path = records?.let { SoInstaller.getLibPath(fileName) }
        val record = records?.firstOrNull { it.name == path }
        if (record == null) {
            load(library, null, callback)
        } else if (statusMap[fileName] == LibStatus.EXIST) {
            load(library, record, callback)
        } else {
            // The file is still to come: wait for its download off the caller's thread.
            GlobalScope.launch(Dispatchers.IO) {
                val installed = SoInstaller.install(record)
                if (installed.isSuccess) {
                    load(library, record, callback)
                } else {
                    val cause = installed.exceptionOrNull()
                    reportLoadFailure(reporter, library, cause!!, processTime())
                    callback.onFailure(LibraryLoadException(library, cause.message.toString()))
                }
            }
        }
    }

    private fun load(library: String, record: SoRecord?, callback: LoadCallback) {
        val start = System.currentTimeMillis()
        reportLoadStart(reporter, library, processTime())
        try {
            if (record == null) {
                System.loadLibrary(library)
            } else {
                System.load(SoInstaller.getLibFile(library).absolutePath)
            }
        } catch (t: Throwable) {
            reportLoadFailure(reporter, library, t, processTime())
            callback.onFailure(LibraryLoadException(library, t.message.toString()))
            return
        }
        reportLoadSuccess(reporter, library, processTime(), start)
        callback.onSuccess()
    }

    /** Milliseconds since the process started. */
    private fun processTime(): Long = SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
}
