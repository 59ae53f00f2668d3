/*
 * Provides file-system helpers for downloads: packing a directory tree into a jar, copying, moving
 * and deleting trees, extracting a zip under a target directory, and reading or writing whole
 * files as bytes or UTF-8 text. The recursive helpers call themselves once per child returned by
 * listFiles, building relative entry names or destination paths as they descend. moveDirectory
 * tries a rename first and falls back to copyFileOrDirectory and then deleteDirectory, which
 * empties the tree through clearDirectory and deleteFileOrDirectory. writeText passes to
 * writeBytes, which opens through openOutputStream and closes through closeQuietly in a finally
 * block. The object holds no state between calls.
 */
package app.download

import android.text.TextUtils
import annotations.Keep
import logging.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashSet
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {

    /**
     * Reads in 4096-byte chunks until read returns -1 and flushes once at the end; neither stream
     * is closed here, so the caller owns both.
     */
    private fun copyStream(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(4096)
        var len: Int
        while (true) {
            len = input.read(buffer)
            if (len == -1) {
                break
            }
            out.write(buffer, 0, len)
        }
        out.flush()
    }

    /**
     * Returns without writing anything when dir is missing. Entry names are relative to dir, so
     * dir's own name never appears: packing a directory holding b/c.txt yields the entry b/c.txt.
     */
    internal fun packToJar(dir: File, outFile: File) {
        if (!dir.exists()) {
            return
        }
        if (!outFile.exists()) {
            outFile.createNewFile()
        }
        val target = JarOutputStream(BufferedOutputStream(FileOutputStream(outFile)))
        // Level 1 is the fastest deflate setting, giving up compression ratio for speed.
        target.setLevel(1)
        addToJar(target, dir, "")
        target.close()
    }

    /**
     * s is the entry path built so far; it starts empty so top-level children take their bare name
     * instead of a leading slash.
     */
    private fun addToJar(target: JarOutputStream, file: File, s: String?) {
        // 是目录
        if(file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                // An empty directory gets its own entry ending in '/' so it survives in the jar; a
                // non-empty directory gets no entry and exists only through its children's paths.
                if(files.isEmpty()) {
                    target.putNextEntry(JarEntry("$s/"))
                }

                for (i in files.indices) {
                    // Joins with '/' whatever the platform separator is, as jar entry names
                    // require.
                    addToJar(target, files[i], if ((s == null) || (s == "")) files[i].name else "$s/${files[i].name}")
                }
            }
        }
        // 不是目录
        else {
            // Copies the file's modification time onto the entry so it is kept after extraction.
            target.putNextEntry(JarEntry(s).apply { time = file.lastModified() })

            // 用于保存读取的文件内容
            val inputStream = file.inputStream()
            val bufferedInputStream = inputStream.buffered()

            // 缓冲区大小。每次读取1024个输入，每次写入1024个输出
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var len: Int
            while (true) {
                len = bufferedInputStream.read(buffer)
                // With a 1024-byte buffer read never returns 0, so this acts as the end-of-stream
                // check for -1.
                if (len <= 0){
                    break
                }

                target.write(buffer, 0, len)
            }

            target.flush()
            bufferedInputStream.close()
            inputStream.close()
            // The entry must be closed before the next putNextEntry starts another one.
            target.closeEntry()
        }
    }

    /**
     * Throws IllegalArgumentException unless both arguments are non-null and the source exists.
     * exist records whether this call created destFile, so the finally block removes only what
     * this call made; a destination directory that already existed is left in place even when
     * copying into it fails partway.
     */
    internal fun copyFileOrDirectory(sourceFile: File?, destFile: File?) : Boolean {
        require(sourceFile != null && destFile != null && sourceFile.exists())
        var isSuccess = true
        // 目标原本已存在时，失败后不删除
        var exist = true

        try {
            // 判断源文件是否为文件夹
            if (sourceFile.isDirectory){
                // A plain file standing where a directory must go is removed first so mkdirs can
                // succeed.
                if (destFile.exists() && !destFile.isDirectory) {
                    deleteFile(destFile)
                }
                // 目标文件如果不存在
                if (!destFile.exists()) {
                    // makedirs, 可以自动创建不存在的上级目录。mkdir, 必须要求上级目录存在
                    destFile.mkdirs()
                    exist = false
                }
                // 读取源文件夹下所有子文件和子目录的列表
                val sourceList = sourceFile.listFiles()
                if (sourceList != null) {
                    for (copyFromChildFile in sourceList) {
                        // Copying stops at the first child that reports failure; later siblings
                        // are not copied.
                        isSuccess = copyFileOrDirectory(copyFromChildFile, File(destFile, copyFromChildFile.name))
                        if(!isSuccess) {
                            break
                        }
                    }
                }
            }
            else {
                // The file branch always deletes and recreates destFile, so exist becomes false
                // and a reported failure leaves no partial file behind.
                deleteFile(destFile)
                exist = false
                destFile.parentFile?.mkdirs()
                destFile.createNewFile()

                isSuccess = copyFileContents(sourceFile, destFile)
            }
        } finally {
            // Cleanup runs only when the copy returned false; an exception thrown inside leaves
            // isSuccess true, so the destination stays and the exception propagates.
            if((!exist) && (!isSuccess) && (destFile.exists())) {
                deleteFile(destFile)
            }
        }
        return isSuccess
    }

    /**
     * Deletes without reporting: File.delete results are ignored and nothing is thrown. Null or
     * missing input does nothing. A directory with no listable children is removed directly;
     * otherwise each child is removed recursively before the directory itself.
     */
    private fun deleteFile(file: File?) {
        if (file != null && file.exists()) {
            if (file.isFile) {
                file.delete()
                return
            }

            if (file.list().isNullOrEmpty()) {
                file.delete()
                return
            }

            val files = file.listFiles()

            if (files == null) {
                file.delete()
                return
            }

            for (child in files) {
                deleteFile(child)
                child.delete()
            }

            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * renameTo can fail, for example when source and destination are on different filesystems;
     * then the tree is copied and the source removed. Success is judged only by whether srcDir is
     * gone afterwards, and deleteDirectory throws first if any part cannot be deleted.
     */
    fun moveDirectory(srcDir: File, destDir: File) {
        if (!srcDir.renameTo(destDir)) {
            copyFileOrDirectory(srcDir, destDir)
            deleteDirectory(srcDir)
            if (srcDir.exists()) {
                throw IOException("Failed to delete original directory '$srcDir' after copy to '$destDir'")
            }
        }
    }

    /**
     * accept takes an entry name that may be null and answers whether that entry is wanted.
     */
    interface EntryFilter {
        fun accept(entryName: String?): Boolean
    }

    /**
     * Returns false with a message for a missing source, a source that is not a file, or an output
     * directory that cannot be created; an entry that would land outside outDir throws instead, as
     * do read and write errors. The message is empty on success.
     */
    internal fun unzip(zipFile: File, outDir: File): Pair<Boolean, String> {
        if (!zipFile.exists()) {
            return false to "需要解压的压缩包不存在"
        }
        if (!zipFile.isFile) {
            return false to "需要解压的压缩包不是file类型"
        }
        if (!outDir.exists() && !outDir.mkdirs()) {
            return false to "创建解压路径失败"
        }

        // canonicalPath resolves '..' and symbolic links, so the check below tests where each
        // entry really lands. The trailing separator in the prefix keeps a sibling such as
        // /data/out2 from passing as inside /data/out.
        val outDirPath = outDir.canonicalPath
        val outDirPrefix = if (outDirPath.endsWith(File.separator)) outDirPath else outDirPath + File.separator

        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zipStream ->
            val buffer = ByteArray(8192)
            var zipEntry: ZipEntry? = null
            while (zipStream.nextEntry.also { zipEntry = it } != null) {
                // A literal '../' is rejected at once; a bare '..' or other forms are left to the
                // canonical-path check.
                val entryName = zipEntry!!.name

                // 安全校验
                if (entryName.contains("../")) {
                    throw Exception("insecurity zipFile!")
                }

                val entryFile = File(outDir, entryName)
                val entryPath = entryFile.canonicalPath
                // An entry that resolves to outDir itself, such as './', is allowed; anything else
                // must start with outDirPrefix.
                if (entryPath != outDirPath && !entryPath.startsWith(outDirPrefix)) {
                    throw Exception("insecurity zipFile!")
                }

                // A directory entry must exist itself; for a file only its parent is needed, since
                // FileOutputStream creates the file.
                val parentDir: File = if (zipEntry!!.isDirectory) {
                    entryFile
                } else {
                    entryFile.parentFile
                }

                // isDirectory is tested first because mkdirs returns false when the directory
                // already exists.
                if (!parentDir.isDirectory && !parentDir.mkdirs()) {
                    throw FileNotFoundException("Failed to ensure directory: ${parentDir.absolutePath}")
                }

                // 目录输出
                if (zipEntry!!.isDirectory) {
                    // Directory entries have no content to write.
                    continue
                }

                // zipStream.read returns -1 at the end of the current entry, not of the archive,
                // so each file gets only its own bytes; an existing file at entryFile is truncated
                // and overwritten.
                FileOutputStream(entryFile).use { fos ->
                    while (true) {
                        val readLen = zipStream.read(buffer)
                        if (readLen == -1) break
                        fos.write(buffer, 0, readLen)
                    }
                }
            }
        }
        return true to ""
    }

    /**
     * Throws IllegalArgumentException unless both are non-null and neither is a directory. Reads
     * the source into one array sized by available() and writes it in a single call. Always
     * returns true; failures surface only as exceptions.
     */
    internal fun copyFileContents(src: File?, target: File?): Boolean {
        require(src != null && target != null && !src.isDirectory && !target.isDirectory)
        var inputStream: DataInputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = DataInputStream(BufferedInputStream(FileInputStream(src)))
            val data = ByteArray(inputStream.available())
            inputStream.read(data)
            outputStream = DataOutputStream(BufferedOutputStream(FileOutputStream(target)))
            outputStream.write(data)
        } finally {
            StreamUtils.closeQuietly(inputStream)
            StreamUtils.closeQuietly(outputStream)
        }
        return true
    }

    /**
     * hashSet holds absolute paths to keep; a file is deleted only when its absolutePath is
     * absent, so paths must be stored in that same form. A directory is deleted only when it is
     * empty or cannot be listed; after its children are processed it stays, even if every child
     * was removed.
     */
    internal fun deleteExcept(file: File?, hashSet: HashSet<String>) {
        if ((file != null) && file.exists()) {
            if (file.isFile) {
                if(!hashSet.contains(file.absolutePath)) {
                    file.delete()
                }
            }
            else {
                val listFiles = file.listFiles()
                if (listFiles.isNullOrEmpty()) {
                    file.delete()
                }
                else {
                    listFiles.forEach {
                        deleteExcept(it, hashSet)
                    }
                }
            }
        }
    }

    /**
     * Clears the contents first because File.delete fails on a non-empty directory. Given a plain
     * file, clearDirectory only logs and the file is then deleted here.
     */
    internal fun deleteDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        clearDirectory(directory)
        if (!directory.delete()) {
            throw IOException("Unable to delete directory $directory.")
        }
    }

    /**
     * Missing or non-directory input is logged, not thrown. Every child is attempted even after a
     * failure.
     */
    internal fun clearDirectory(directory: File) {
        if (!directory.exists()) {
            val message = "$directory does not exist"
            Logger.log(message)
            return
        }
        if (!directory.isDirectory) {
            val message = "$directory is not a directory"
            Logger.log(message)
            return
        }

        // listFiles returns null on an I/O error or missing permission, which is turned into an
        // IOException.
        val content = directory.listFiles()
            ?: throw IOException("Failed to list contents of $directory")
        // Holds only the latest failure; each new one overwrites the previous, and it is rethrown
        // after the loop.
        var iteratorIOEx: IOException? = null
        for (file in content) {
            try {
                deleteFileOrDirectory(file)
            } catch (exceptionList: IOException) {
                iteratorIOEx = exceptionList
            }
        }
        if (null != iteratorIOEx) {
            throw iteratorIOEx
        }
    }

    /**
     * Recurses through deleteDirectory for directories; a file that cannot be deleted throws, and
     * a path that does not exist is ignored.
     */
    internal fun deleteFileOrDirectory(fileOrDirectory: File) {
        if(fileOrDirectory.isDirectory) {
            deleteDirectory(fileOrDirectory)
        }
        else if (fileOrDirectory.exists()) {
            if (!fileOrDirectory.delete()) {
                throw IOException("Unable to delete file: $fileOrDirectory")
            }
        }
    }

    /**
     * An existing directory or unwritable file throws IOException; for a new file, missing parent
     * directories are created, and because mkdirs returns false when the parent already exists,
     * isDirectory is checked before throwing. append false truncates. The caller must close the
     * returned stream.
     */
    @Keep
    @JvmOverloads
    internal fun openOutputStream(file: File, append: Boolean = false): OutputStream {
        if (file.exists()) {
            if (file.isDirectory) {
                throw IOException("File '$file' exists but is a directory")
            }
            if (!file.canWrite()) {
                throw IOException("File '$file' cannot be written to")
            }
        } else {
            val parent = file.parentFile
            if (parent != null && !parent.mkdirs() && !parent.isDirectory) {
                throw IOException("Directory '$parent' could not be created")
            }
        }
        return BufferedOutputStream(FileOutputStream(file, append))
    }

    /**
     * The !! throws NullPointerException when out is null; the stream is neither flushed nor
     * closed here.
     */
    internal fun writeBytesToStream(bytes: ByteArray?, out: OutputStream?) {
        out!!.write(bytes)
    }

    /**
     * Only IOException from close is swallowed; other exceptions still propagate.
     */
    internal fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * All chunks are gathered before decoding, so a multi-byte UTF-8 character split across two
     * 1024-byte reads still decodes correctly.
     */
    internal fun readFileToString(file: File?): String {
        val baos = ByteArrayOutputStream()
        val fis = FileInputStream(file)
        val buffer = ByteArray(1024)
        var len: Int
        while (true) {
            len = fis.read(buffer)
            if (len <= 0) {
                break
            }
            baos.write(buffer, 0, len)
        }
        baos.flush()
        val bytes = baos.toByteArray()
        baos.close()
        fis.close()
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Consumes and closes fis through streamToBytes, then decodes the bytes as UTF-8.
     */
    internal fun streamToString(fis: InputStream): String {
        val bytes = streamToBytes(fis)
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Closes the passed stream after reading to the end, so the caller must not reuse it.
     */
    internal fun streamToBytes(fis: InputStream): ByteArray {
        val baos = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (true) {
            len = fis.read(buffer)
            if (len <= 0) {
                break
            }
            baos.write(buffer, 0, len)
        }
        baos.flush()
        val bytes = baos.toByteArray()
        baos.close()
        fis.close()
        return bytes
    }

    /**
     * A null destination does nothing. A missing parent directory raises FileNotFoundException,
     * which is printed and swallowed, so the method returns without writing; other IOExceptions
     * propagate.
     */
    internal fun saveBytes(bytes: ByteArray?, dst: File?) {
        if (dst == null) {
            return
        }
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(dst))
            bos.write(bytes)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            if (bos != null) {
                bos.flush()
                bos.close()
            }
        }
    }

    /**
     * Returns null for null, missing or directory input and for any IOException while reading.
     */
    internal fun readText(file: File?): String? {
        if (null == file || !file.exists() || file.isDirectory) {
            return null
        }

        var fileInputStream: FileInputStream? = null

        return try {
            fileInputStream = FileInputStream(file)
            StreamUtils.decodeText(fileInputStream)
        } catch (_: IOException) {
            null
        } finally {
            StreamUtils.closeQuietly(fileInputStream)
        }
    }

    /**
     * Follows the same null rules as readText, returning the bytes from
     * StreamUtils.readBytesSized.
     */
    internal fun readBytes(file: File?): ByteArray? {
        if (null == file || !file.exists() || file.isDirectory) {
            return null
        }

        var fileInputStream: FileInputStream? = null

        return try {
            fileInputStream = FileInputStream(file)
            StreamUtils.readBytesSized(fileInputStream)
        } catch (_: IOException) {
            null
        } finally {
            StreamUtils.closeQuietly(fileInputStream)
        }
    }

    @Keep
    @JvmOverloads
    internal fun writeBytes(bytes: ByteArray, path: String, append: Boolean = false) {
        val file = File(path)
        writeBytes(bytes, file, append)
    }

    /**
     * Open and write errors propagate; closeQuietly in finally closes the stream, which also
     * flushes the BufferedOutputStream buffer into the file.
     */
    @Keep
    @JvmOverloads
    internal fun writeBytes(bytes: ByteArray, file: File, append: Boolean = false) {
        var os: OutputStream? = null
        try {
            os = openOutputStream(file, append)
            writeBytesToStream(bytes, os)
        } finally {
            closeQuietly(os)
        }
    }

    /**
     * Encodes content as UTF-8 without a byte-order mark and writes it through the path form of
     * writeBytes.
     */
    @Keep
    @JvmOverloads
    internal fun writeText(content: String, path: String, append: Boolean = false) {
        writeBytes(content.toByteArray(charset = Charsets.UTF_8), path, append)
    }

    /**
     * Same UTF-8 encoding as the path form, written to the given File.
     */
    @Keep
    @JvmOverloads
    internal fun writeText(content: String, file: File, append: Boolean = false) {
        writeBytes(content.toByteArray(charset = Charsets.UTF_8), file, append)
    }

    /**
     * TextUtils.isEmpty makes an empty path return false without touching the filesystem.
     */
    internal fun isFileExists(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        return File(path).exists()
    }

    /**
     * Deletion failures are ignored; the result is that of renameTo, and when it fails
     * moduleTempDir stays where it was.
     */
    internal fun replaceModuleCache(moduleCacheDir: File, moduleTempDir: File): Boolean {
        if (moduleCacheDir.exists()) {
            try {
                deleteDirectory(moduleCacheDir)
            } catch (e: IOException) {
            }
        }
        return moduleTempDir.renameTo(moduleCacheDir)
    }

    /**
     * Copies one file's bytes through copyStream, creating or truncating targetFile; a directory
     * as srcFile makes FileInputStream throw.
     */
    internal fun copyFileOrDirectoryDeprecated(srcFile: File?, targetFile: File?) {
        val inputStream = FileInputStream(srcFile)
        val outputStream = FileOutputStream(targetFile)
        copyStream(inputStream, outputStream)
        inputStream.close()
        outputStream.close()
    }
}
