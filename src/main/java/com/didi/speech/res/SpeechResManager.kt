/*
 * Singleton entry point for speech resources: init keeps the application context, turns logging
 * on, prepares the preference store and the download manager, then starts a general download. The
 * two getters read a resource record for a type from that store and, when no file exists at its
 * path, ask the downloader to fetch that type. The record is returned either way, so its path may
 * not exist yet when a caller uses it.
 */
package com.didi.speech.res

import android.content.Context
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.TTSRes
import logging.SpeechLogger
import java.io.File

class SpeechResManager private constructor() {

    companion object {

        val instance: SpeechResManager by lazy { SpeechResManager() }
    }

    private lateinit var context: Context

    fun init(context: Context) {
        // Keep the application context rather than the caller's, so the singleton does not hold on
        // to an Activity.
        this.context = context.applicationContext
        //资源管理默认已 logger开关优先
        SpeechLogger.enable(true)
        SpeechResSP.instance.init(context)

        SpeechLogger.log("speech res init")
        SpeechResDownloadManager.instance.initialize(this.context)
        SpeechResDownloadManager.instance.startDownloadRes()
    }

    fun getAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val t0 = System.currentTimeMillis()
        val res = SpeechResSP.instance.getAssistantRes(resType)
        // A missing file starts a download for this type only, and only when needDownload is true;
        // the method does not wait for it to finish.
        if (!File(res.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.startDownloadRes(resType)
        }
        val t1 = System.currentTimeMillis()
        // Logs the lookup time in milliseconds, which covers the store read, the file check and
        // any download start.
        SpeechLogger.log("${resType}: get assistant res cost:${t1 - t0}")
        return res
    }


    fun getTTSRes(resType: String, needDownload: Boolean = true): TTSRes {
        val t0 = System.currentTimeMillis()
        val res = SpeechResSP.instance.getTTSRes(resType)
        if (!File(res.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.startDownloadRes(resType)
        }
        val t1 = System.currentTimeMillis()
        SpeechLogger.log("${resType}: get tts res cost:${t1 - t0}")
        return res
    }
}
