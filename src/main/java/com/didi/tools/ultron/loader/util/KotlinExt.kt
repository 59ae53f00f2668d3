/*
 * Helpers for the native library loader: closing streams, converting seconds to milliseconds,
 * hashing a stream's contents, and sending load and download events to an optional Reporter. Each
 * report function does nothing when the reporter is null. Otherwise it launches a GlobalScope
 * coroutine that sends a string map, always carrying "event" and "lib", under
 * SoLoader.reportKey(), so the caller does not wait for the report.
 */
package com.didi.tools.ultron.loader.util

import com.didi.tools.ultron.loader.Reporter
import com.didi.tools.ultron.loader.SoLoader
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.jpountz.xxhash.XXHashFactory

/**
 * The stream is closed whether block returns normally or throws; an exception from block
 * propagates.
 */
inline fun <T, R> T.useAndClose(block: T.() -> R): R where T : Closeable {
  try {
    return block(this)
  } finally {
    close()
  }
}

fun Int.secondsToIntMillis() = TimeUnit.SECONDS.toMillis(this.toLong()).toInt()
fun Long.secondsToMillis() = TimeUnit.SECONDS.toMillis(this)

/**
 * A null receiver returns at once. Exceptions thrown by close are swallowed, but Errors still
 * propagate.
 */
fun <T : Closeable?> T.closeQuietly() {
  if (this == null) {
    return
  }
  try {
    close()
  } catch (throwable: Exception) {

  }
}

// Reads the whole stream and returns its xxHash64 (seed 0) as a decimal string.
fun InputStream.streamHash(): String = use {
  val hashing = XXHashFactory.safeInstance().newStreamingHash64(0)
  // 1 shl 13 gives an 8192-byte read buffer.
  var bytes = ByteArray(1 shl 13)
  while (true) {
    val read = it.read(bytes)
    if (read != -1) {
      hashing.update(bytes, 0, read)
    } else {
      break
    }
  }
  it.close()
  // The 64-bit hash is printed as a signed Long, so the string can start with a minus sign.
  hashing.value.toString()
}

fun reportLoadStart(reporter: Reporter?, libraryName: String, processTime: Long) {
  reporter?.let {
    GlobalScope.launch {
        it.report(
            SoLoader.reportKey(),
            mapOf("event" to "start", "lib" to libraryName, "start" to processTime.toString())
        )
    }

  }
}

/**
 * The "info" entry uses the throwable's message, falling back to toString() when the message is
 * null.
 */
fun reportLoadFailure(reporter: Reporter?, libraryName: String, throwable: Throwable, processTime: Long) {
  reporter?.let {
    GlobalScope.launch {
        it.report(
            SoLoader.reportKey(),
            mapOf(
                "event" to "failure",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "info" to (throwable.message ?: throwable.toString())
            )
        )
    }

  }
}

fun reportLoadSuccess(reporter: Reporter?, libraryName: String, processTime: Long, startTime: Long) {
  reporter?.let {
    // "time" is computed inside the coroutine, so it counts milliseconds from startTime to when
    // the coroutine runs, not to when this function was called.
    GlobalScope.launch {
        it.report(
            SoLoader.reportKey(),
            mapOf(
                "event" to "success",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "time" to (System.currentTimeMillis() - startTime).toString()
            )
        )
    }

  }
}

fun reportDownloadSoInfo(
    reporter: Reporter?,
    libraryName: String,
    costTime: Long,
    downloadStatus: String,
    retryCount: Int,
    throwable: Throwable?
) {
  reporter?.let {
    GlobalScope.launch {
        // The map is mutable so that "info" can be added only when a throwable is given. cost_time
        // is suffixed with "ms", for example "250ms".
        val extrasMap = mutableMapOf(
            "event" to "download",
            "lib" to libraryName,
            "cost_time" to "${costTime}ms",
            "download_status" to downloadStatus,
            "retry_count" to retryCount.toString()
        )
        throwable?.let {
            extrasMap["info"] = throwable.message ?: throwable.toString()
        }
        // Here `it` is the reporter again, since the inner let's `it` ends at the brace above.
        it.report(
            SoLoader.reportKey(),
            extrasMap
        )
    }

  }
}
