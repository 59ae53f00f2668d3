/*
 * Writes ZIP archives to disk. writeBytesToZip and copyFileToZip each create a fresh archive with
 * a single entry. writeRtDataZip builds rt_data.zip in a subdirectory from PathUtils: it opens one
 * ZipOutputStream, writes the image bytes, then hands the same stream to addFileToZip once per
 * video. A failure while writing the archive goes to onError; otherwise the archive path goes to
 * onFileReady.
 */
package pw;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.business.SettingLogger;
import com.didi.security.diface.bioassay.BioassayCallbacks;

import ag.PathUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZIP 相关工具：多文件打包
 */
public class ZipUtils {

    /** ZIP 打包使用的临时目录 */
    public static final String RT_ZIP_PATH = "AccessSecurityTempDir/access_security_onesdk";
    /** ZIP 压缩包文件名 */
    public static final String RT_ZIP_NAME = "rt_data.zip";

    /** 缓冲区大小 1MB */
    public static final int BUFFER_SIZE = 1024 * 1024;

    /** 将内存中的字节数据写入新的 ZIP 文件作为一个条目 */
    public static void writeBytesToZip(byte[] data, File zipFile, String entryName) {
        // Opening FileOutputStream truncates any existing file, so each call leaves an archive
        // holding only this one entry. The resources close in reverse order, so zos finishes the
        // archive before fos is closed.
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            zos.putNextEntry(new ZipEntry(entryName));
            // Null data throws here, and the outer catch only prints it.
            try (ByteArrayInputStream bais = new ByteArrayInputStream(data)) {
                byte[] buffer = new byte[512];
                int len;
                // read returns -1 at end of input, so the loop stops there.
                while ((len = bais.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            }
            zos.closeEntry();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 将磁盘文件写入新的 ZIP 文件作为一个条目
     */
    public static void copyFileToZip(String srcFilePath, File zipFile, String entryName) {
        // An empty path or a missing source returns before zipFile is opened, so any existing
        // archive at that path is left unchanged.
        if (TextUtils.isEmpty(srcFilePath)) return;
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists()) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            // The inner catch takes an IOException from opening or reading the source. The outer
            // resources still close, so zipFile may end up with no entry or a partial one.
            try (FileInputStream fis = new FileInputStream(srcFilePath)) {
                zos.putNextEntry(new ZipEntry(entryName));
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 向 ZipOutputStream 中添加单个文件，成功返回 true，失败返回 false
     */
    public static boolean addFileToZip(ZipOutputStream zos, String filePath, String entryName,
                                         SettingLogger logger, boolean logEnabled) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        if (!file.exists()) return false;

        // putNextEntry is called only after the file opens, so a missing or unreadable file adds
        // no entry. A failure partway through the copy is rethrown so the owner of the shared
        // stream can discard it instead of finalizing a partial entry.
        boolean entryStarted = false;
        try (FileInputStream fis = new FileInputStream(file)) {
            zos.putNextEntry(new ZipEntry(entryName));
            entryStarted = true;
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            zos.closeEntry();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (logger != null) logger.logFailure(logEnabled, "ZIP条目写入失败,fileName=" + entryName);
            // The RuntimeException escapes this method. In writeRtDataZip it reaches the Throwable
            // catch, which reports onError instead of onFileReady.
            if (entryStarted) throw new RuntimeException(e);
            return false;
        }
    }

    /** 将当前所有数据（原始图片 + 视频）打包为 ZIP 文件并通过回调返回路径 */
    public static void writeRtDataZip(Context context, byte[] originalPicBytes,
                               String syncVideo1Path, String syncVideo2Path,
                               BioassayCallbacks.ZipResultCallback onResult,
                               SettingLogger logger, boolean logEnabled) {
        // A failure to create the directory is only logged. Opening zipFile below then fails, and
        // that failure goes through the catch to onError.
        File dir = PathUtils.getSubDir(context, RT_ZIP_PATH);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                if (logger != null) logger.onDirCreateFailed(logEnabled);
            }
        }
        File zipFile = new File(dir, RT_ZIP_NAME);
        boolean originalPicWritten = false;
        boolean syncVideo1Written = false;
        boolean syncVideo2Written = false;

        // Every entry goes through this one stream, so the entries appear in call order:
        // originalPic.png, then syncVideo1.mp4, then syncVideo2.mp4.
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            if (originalPicBytes != null) {
                zos.putNextEntry(new ZipEntry("originalPic.png"));
                try (ByteArrayInputStream bais = new ByteArrayInputStream(originalPicBytes)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;
                    while ((len = bais.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                }
                // An empty array still adds an empty originalPic.png entry, but it is reported as
                // not written. For example, new byte[0] gives an entry of length 0 and false.
                originalPicWritten = originalPicBytes.length > 0;
            }
            // A video that is missing or cannot be opened is skipped and reported as false. The other
            // entries are still written.
            syncVideo1Written = addFileToZip(zos, syncVideo1Path, "syncVideo1.mp4", logger, logEnabled);
            syncVideo2Written = addFileToZip(zos, syncVideo2Path, "syncVideo2.mp4", logger, logEnabled);
        } catch (Throwable t) {
            t.printStackTrace();
            if (logger != null) logger.logFailure(logEnabled, "ZIP写入失败");
            // Exceptions thrown by the callback are swallowed, so the caller never sees them, and
            // the return keeps onFileReady from also running.
            try { onResult.onError(SettingLogger.fromThrowable(t)); } catch (Throwable ignored) {}
            return;
        }
        // The per-entry result is logged only when the archive was closed without an error.
        if (logger != null)
            logger.logZipResult(logEnabled, originalPicWritten, syncVideo1Written, syncVideo2Written);

        // The path points to the finished archive, because the try-with-resources block has
        // already closed both streams.
        try { onResult.onFileReady(zipFile.getPath()); } catch (Throwable ignored) {}
    }
}
