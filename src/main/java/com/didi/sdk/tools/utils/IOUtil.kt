/*
 * File and stream helpers, grouped in nested companion objects. They write byte arrays or streams
 * to a path, prune files by modification time, open and resolve content URIs, and read a whole
 * text file. Every write goes through copyStream, which moves data from an InputStream to an
 * OutputStream in 8 KiB chunks. Text reads go through readAndClose and readToString. Most methods
 * catch their failures and return false or null instead of throwing.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

class IOUtil {
    class File {
        companion object {
            @JvmStatic
            fun writeBytesToUri(uri: Uri, data: ByteArray?) {
                try {
                    // Opens uri.path directly as a filesystem path instead of using a content
                    // resolver. The use block closes the stream even if write throws.
                    BufferedOutputStream(FileOutputStream(uri.path)).use { bos ->
                        bos.write(data)
                        bos.flush()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // Walks the tree and deletes every file whose last-modified time is accepted.
            @JvmStatic
            fun deleteRecursively(file: java.io.File?, acceptAction: (Long) -> Boolean) {
                // A null or missing file is a no-op.
                if (file == null || !file.exists()) {
                    return
                }
                // Only plain files are passed to the filter. Directories are descended into but
                // never deleted, so empty directories stay behind.
                if (file.isDirectory) {
                    // listFiles returns null on an I/O error, and that directory is then skipped.
                    val children = file.listFiles()
                    if (children != null) {
                        for (child in children) {
                            deleteRecursively(child, acceptAction)
                        }
                    }
                }
                else{
                    deleteIfMatch(file, acceptAction)
                }
            }

            @JvmStatic
            private fun deleteIfMatch(file: java.io.File, acceptAction: (Long) -> Boolean) {
                // acceptAction gets lastModified in milliseconds since the epoch. For example, {
                // it < cutoff } deletes every file older than cutoff.
                if (file.exists() && acceptAction(file.lastModified())) {
                    file.delete()
                }
            }

            @JvmStatic
            fun writeBytesToFile(bytes: ByteArray?, fileName: String?): Boolean {
                return writeStreamToFile(ByteArrayInputStream(bytes), fileName)
            }

            @JvmStatic
            fun writeStreamToFile(`in`: InputStream?, fileName: String?): Boolean {
                // success is set only after copyStream finishes. Any Throwable, including failing
                // to open the file, leaves it false. The input stream is not closed here, so
                // closing it stays with the caller.
                var success = false
                if (`in` != null && fileName != null) {
                    try {
                        FileOutputStream(fileName).use { fos ->
                            copyStream(`in`, fos)
                            success = true
                        }
                    } catch (_: Throwable) {}
                }
                return success
            }
        }
    }

    class ContentStreams {
        companion object {
            @JvmStatic
            fun openUriStream(context: Context, uri: Uri): InputStream? {
                return try {
                    // Only FileNotFoundException becomes null; other exceptions propagate. The
                    // caller must close the returned stream.
                    context.contentResolver.openInputStream(uri)
                } catch (_: FileNotFoundException) {
                    null
                }
            }

            @JvmStatic
            fun closeQuietly(s: Closeable?): Closeable? {
                return SettingLogger.closeQuietly(s)
            }
        }
    }

    companion object {
        @JvmStatic
        fun readTextFile(path: String): String? {
            return try {
                // Surrounding whitespace is trimmed, so a file holding "42\n" yields "42". Any
                // failure while opening or reading yields null.
                readAndClose(FileReader(path)).trim()
            }
            catch (_: Throwable) {
                null
            }
        }

        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri): String? {
            // file URIs are answered from the URI itself, with no resolver query.
            if ("file" == uri.scheme) {
                return uri.path
            }
            // query may return null, and a cursor with no rows falls through to the close below.
            val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                var path: String?
                try {
                    // Data column of the first row; null when the provider has none.
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    path = if (index >= 0) cursor.getString(index) else null
                } finally {
                    // The cursor is closed even when reading the column throws.
                    cursor.close()
                }
                return path
            }
            cursor?.close()
            return null
        }

        private fun readAndClose(reader: Reader): String = reader.use { readToString(it) }

        @JvmStatic
        fun copyStream(`in`: InputStream, out: OutputStream): Int {
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var written = 0

            try {
                // read returns -1 at end of stream. A 20000-byte stream could arrive as 8192, 8192
                // and 3616 bytes, giving written = 20000.
                while (`in`.read(buffer).also { bytesRead = it } != -1) {
                    written += bytesRead
                    out.write(buffer, 0, bytesRead)
                }
            } finally {
                // Flushes even if read or write throws. Neither stream is closed here.
                out.flush()
            }
            return written
        }

        private fun readToString(reader: Reader): String {
            val buffer = CharArray(1024)
            val builder = StringWriter()
            var bytesRead: Int
            // read fills up to 1024 chars per pass and returns -1 at end of input.
            while (reader.read(buffer).also { bytesRead = it } != -1) {
                builder.write(buffer, 0, bytesRead)
            }
            return builder.toString()
        }
    }
}
