package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.sdk.business.api.AppContextProvider
import resource.ResourceResponse
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * The answers of page resources kept on disk (the app's cache folder), by cache key: one file a
 * key, its mime type then its bytes. An answer without bytes, or a request without a key, is not kept.
 */
object ResourceCache {

    private fun file(key: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
        val name = digest.joinToString("") { "%02x".format(it) }
        return File(File(AppContextProvider.getInstance().appContext.cacheDir, "fusion_resources"), name)
    }

    @Synchronized
    fun get(key: String): ResourceResponse? {
        val file = file(key)
        if (!file.isFile) {
            return null
        }
        return try {
            DataInputStream(file.inputStream().buffered()).use {
                val mimeType = it.readUTF()
                ResourceResponse(mimeType.ifEmpty { null }, it.readBytes())
            }
        } catch (e: IOException) {
            null
        }
    }

    @Synchronized
    fun put(key: String?, response: ResourceResponse) {
        val data = response.data
        if (key.isNullOrEmpty() || data == null) {
            return
        }
        val file = file(key)
        try {
            file.parentFile?.mkdirs()
            DataOutputStream(file.outputStream().buffered()).use {
                it.writeUTF(response.mimeType ?: "")
                it.write(data)
            }
        } catch (e: IOException) {
            file.delete()
        }
    }
}
