/*
 * Maps an md5 string to files in one download directory: md5.temp for a download in progress and
 * md5.apk for the finished package. init() must first set the directory from the Context, and
 * isReady() reports whether it has been set. rename() turns the temp file into the apk.
 * getApkFile() returns an apk only when its computed md5 still matches, and deletes it otherwise.
 */
package n00;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import z50.FileUtils;
import z50.LogUtils;
import z50.StorageUtils;

public class FileProvider2Impl implements FileProvider2 {
    public File dir; // 下载目录
    public static FileProvider2Impl instance;
    public static final String LOG_TAG = "UpgradeSDK_FileProvider";

    /**
     * Lazily creates one shared instance on the first call. init() is a separate step, so the
     * instance starts with a null dir.
     */
    public static FileProvider2Impl getInstance() {
        if (instance == null) {
            instance = new FileProvider2Impl();
        }
        return instance;
    }

    public void init(Context context) {
        dir = FileUtils.getUpgradeDir(context);
    }

    @Override
    public boolean isReady() {
        return dir != null;
    }

    @Override
    public File getApkFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        if (dir == null) {
            return null;
        }
        File apkFile = new File(dir, md5 + ".apk");
        if (!apkFile.exists()) {
            return null;
        }
        // A file whose computed hash differs is deleted below and null is returned, so it is not
        // handed out again.
        String fileMD5 = FileUtils.calculateMd5(apkFile);
        if (md5.equals(fileMD5)) {
            LogUtils.log(LOG_TAG, "provided md5 = " + md5 + "  old apk md5 = " + fileMD5);
            return apkFile;
        }
        apkFile.delete();
        return null;
    }

    @Override
    public File getTempFile(String md5) throws IOException {
        // Locked on the provider so that concurrent callers do not race on the exists/create pair
        // for the same temp file.
        synchronized (this) {
            File tmpFile = new File(dir, md5 + ".temp");
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            return tmpFile;
        }
    }

    @Override
    public File getOrCreateApkFile(String md5) {
        File apkFile = new File(dir, md5 + ".apk");
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return apkFile;
    }

    @Override
    public File getExistingApkFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        File apkFile = new File(dir, md5 + ".apk");
        if (!apkFile.exists()) {
            return null;
        }
        return apkFile;
    }

    @Override
    public File rename(String md5) throws IOException {
        File from = getTempFile(md5);
        File file = new File(dir, md5 + ".apk");
        // renameTo returns false rather than throwing, so a failed rename is turned into an
        // IOException here.
        if (!from.renameTo(file)) {
            throw new IOException("Failed to rename " + from.getAbsolutePath() + " to " + file.getAbsolutePath());
        }
        String apkFilePath = null;
        try {
            apkFilePath = file.getAbsolutePath();
            // Sets mode 644 so other processes can read the apk. Any failure is only logged, and
            // the renamed file is still returned.
            Runtime.getRuntime().exec(new String[]{"chmod", "644", apkFilePath}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, e.getMessage());
        }
        return file;
    }

    @Override
    public boolean hasSpace(long size) {
        try {
            // Any exception from the space check counts as not enough space.
            return StorageUtils.hasEnoughSpace(size);
        } catch (Exception e) {
            return false;
        }
    }
}
