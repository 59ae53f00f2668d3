package com.didi.tools.ultron.loader.download

import com.didi.tools.ultron.loader.util.streamHash
import logging.Logger
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches a library's file into the loader's folder: the body goes to "<fileName>.tmp", is checked
 * against the record's xxHash and then takes the file's name, so a half-written or wrong file never
 * stands under it. One file is fetched by one caller at a time (the download work and the
 * workaround may ask for the same file); md5 is carried but only the xxHash is checked.
 */
object SoDownloader {

    private val TAG = Logger.tag("SoDownloader")
    private val locks = ConcurrentHashMap<String, Any>()

    data class Task(
        val dir: File,
        val fileName: String,
        val url: String,
        val md5: String,
        val xxHash: String
    )

    fun download(task: Task): Result<Boolean> = runCatching {
        download(task.url, task.xxHash, task.dir, task.fileName)
        true
    }

    /** Throws when the file cannot be fetched or its hash differs from xxHash. */
    fun download(url: String, xxHash: String, dir: File, filename: String) {
        val target = File(dir, filename)
        synchronized(locks.getOrPut(target.absolutePath) { Any() }) {
            if (target.exists() && target.inputStream().streamHash() == xxHash) {
                return
            }
            dir.mkdirs()
            val tmp = File(dir, "$filename.tmp")
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Download $url failed: HTTP ${connection.responseCode}")
                }
                connection.inputStream.use { input ->
                    tmp.outputStream().use { input.copyTo(it) }
                }
            } finally {
                connection.disconnect()
            }
            val hash = tmp.inputStream().streamHash()
            if (hash != xxHash) {
                tmp.delete()
                throw IOException("Download $url failed: xxHash $hash, expected $xxHash")
            }
            if (!tmp.renameTo(target)) {
                throw IOException("Download $url failed: cannot move ${tmp.name} to $filename")
            }
            Logger.getInstance().i(TAG, "Downloaded $filename from $url")
        }
    }
}
