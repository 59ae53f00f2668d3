package com.didi.tools.ultron.loader

/** Told when a library's file is in place in the loader's folder (downloaded, or found valid there). */
interface DownloadListener {
    fun onSoDownloaded(fileName: String)
}
