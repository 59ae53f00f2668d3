/*
 * Downloads a zip over HTTP, writes it to a zipPkg folder inside the target directory and unzips
 * it into a temporary path, reporting each stage to an UnzipListener. Two per-instance maps, keyed
 * by URL and by zip path, stop the same download or extraction from running twice at once. Both
 * maps are guarded by locking the class object.
 */
package j3;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.FileNameUtils;
import com.didi.hawaii.utils.FileUtil;
import com.didi.hawaii.utils.HWFileUtils;

import jh0.ZipUtils;

import java.io.File;
import java.util.HashMap;

public class ZipDownLoader {
    public final String TAG = "ZipDownLoader";
    public HashMap<String, Boolean> decompressingFiles = new HashMap<>();
    public HashMap<String, Boolean> downloadingMap = new HashMap<>();

    public interface UnzipListener {
        void onDownloaded();

        void onDownloadFailed();

        void onUnzipped(String unzipSuccessDir);

        void onError(Exception e);
    }

    /**
     * A repeat call for a URL already in flight logs and returns without calling the listener. The
     * flag is cleared before any listener callback, so a retry can start from inside a callback.
     */
    public void downloadZip(final String url, final String unzipDirPath, final String unzipTmpPath, final UnzipListener listener) {
        synchronized (getClass()) {
            if (downloadingMap.get(url) != null && downloadingMap.get(url)) {
                HWLog.log(TAG, "file is downloading");
                return;
            }
            downloadingMap.put(url, true);
        }
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int i, Exception e) {
                synchronized (ZipDownLoader.this.getClass()) {
                    downloadingMap.remove(url);
                }
                HWLog.log(TAG, "download onFailed" + url + e);
                listener.onDownloadFailed();
            }

            @Override
            public void onSuccess(byte[] bytes) {
                synchronized (ZipDownLoader.this.getClass()) {
                    downloadingMap.remove(url);
                }
                listener.onDownloaded();
                // The zip is written to unzipDirPath/zipPkg under a name taken from the URL.
                // Decompression then targets unzipTmpPath and deletes the zip afterwards.
                File zipFile = writeZipFile(url, unzipDirPath + File.separator + "zipPkg", bytes);
                if (zipFile == null) {
                    // This reuses onFailed, so the listener gets onDownloadFailed after
                    // onDownloaded has already fired.
                    onFailed(0, new Exception("zip file is null !"));
                } else {
                    decompressZip(zipFile.getAbsolutePath(), unzipTmpPath, true, listener);
                }
            }
        });
    }

    /**
     * Returns false when the path is already being extracted, the zip is missing or unzipping
     * fails, and each case also calls onError. Success calls onUnzipped with unzipPath.
     */
    public boolean decompressZip(final String zipFilePath, final String unzipPath, boolean deleteZip, final UnzipListener listener) {
        synchronized (getClass()) {
            if (decompressingFiles.get(zipFilePath) != null && decompressingFiles.get(zipFilePath)) {
                listener.onError(new Exception("decompressing"));
                HWLog.log(TAG, "decompress is doing");
                return false;
            }
            decompressingFiles.put(zipFilePath, true);
        }
        // The target directory is cleared before the zip is checked, so a missing zip still leaves
        // unzipPath emptied.
        HWFileUtils.delete(new File(unzipPath));
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            listener.onError(new Exception("zip file doesn't exist !"));
            synchronized (getClass()) {
                decompressingFiles.remove(zipFilePath);
            }
            return false;
        }

        boolean isSuccess = ZipUtils.unzip(zipFilePath, unzipPath + File.separator);
        if (isSuccess) {
            listener.onUnzipped(unzipPath);
        } else {
            // On failure the zip is deleted whatever deleteZip says.
            HWFileUtils.delete(new File(zipFilePath));
            listener.onError(new Exception("decompress zip file failed !"));
        }
        if (deleteZip) {
            zipFile.delete();
        }
        synchronized (getClass()) {
            decompressingFiles.remove(zipFilePath);
        }
        return isSuccess;
    }

    /**
     * Deletes the whole zipPkgDir first, so only the newest package is kept there. Returns null
     * for null bytes, a directory that cannot be made, or a write that reports zero or fewer
     * bytes.
     */
    public final File writeZipFile(String url, String zipPkgDir, byte[] result) {
        File zipFileDir = new File(zipPkgDir);
        HWFileUtils.delete(zipFileDir);
        final String fileName = HWFileUtils.joinPath(zipPkgDir, FileNameUtils.fromUrl(url));
        final File zipFile = new File(fileName);
        try {
            if (result == null) {
                throw new Exception("download result is null");
            }

            if (!zipFileDir.exists() && !zipFileDir.mkdirs()) {
                throw new Exception("create zipFileDir failed");
            }
            int ret = FileUtil.writeBytes(result, zipFile.getPath(), false);
            if (ret <= 0) {
                throw new Exception("zip file's length = " + ret);
            } else {
                HWLog.log(TAG, "download " + zipFile.getAbsolutePath() + ", length = " + ret);
            }
        } catch (Exception e) {
            HWLog.log(TAG, "bytes2File(byte[] result) error = " + e.getMessage());
            return null;
        }
        return zipFile;
    }
}
