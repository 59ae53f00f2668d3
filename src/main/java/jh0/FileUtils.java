/*
 * Resolves app storage directories, copies asset files to disk, and deletes file trees. getDirPath
 * prefers the external files directory and falls back to internal storage; copyAssetsDir and
 * joinPath build their paths from it. Stream and copy errors are printed and swallowed rather than
 * passed to callers.
 */
package jh0;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static final String SPEECH_DIR = ".SPEECH";

    /**
     * A null argument is ignored, and close errors are printed instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取路径
     */
    public static String getDirPath(Context context, String dir) {
        File file = null;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; any
            // exception is also caught so the internal fallback applies.
            file = context.getExternalFilesDir(dir);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (file == null) {
            if (TextUtils.isEmpty(dir)) {
                // 传入空字符串时直接使用根目录
                file = context.getFilesDir();
            } else {
                // Falls back to a folder under internal storage, for example "SensitiveFile" gives
                // <filesDir>/SensitiveFile, created if missing.
                file = new File(context.getFilesDir().getAbsolutePath() + File.separator + dir);
                file.mkdirs();
            }
        }
        // This is "" only if the internal fallback for an empty dir returned null.
        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * 复制assets下某个文件夹下的所有文件到一个路径
     */
    public static String copyAssetsDir(Context context, String dir) {
        String toPath = null;
        try {
            String[] list = context.getAssets().list(dir);

            toPath = getDirPath(context, dir);

            // Strips the last segment, so files land under the parent folder and copyAssetFile
            // adds dir back through fromPath. For example dir "models" gives .../files/models,
            // which becomes .../files, and asset models/a is written to .../files/models/a. Stays
            // null if listing the assets throws.
            toPath = toPath.substring(0, toPath.lastIndexOf('/'));
            for (String ss : list) {
                copyAssetFile(context, dir + File.separator + ss, toPath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return toPath;
    }

    /**
     * 复制assets下的某个文件到另一个路径
     */
    public static void copyAssetFile(Context context, String fromPath, String toPath) throws IOException {
        InputStream assetsIn = null;
        FileOutputStream fileOut = null;
        try {
            assetsIn = context.getAssets().open(fromPath);
            // The output mirrors the asset's relative path under toPath.
            File outFile = new File(toPath + File.separator + fromPath);
            if (!outFile.getParentFile().exists()) {
                // mkdirs creates every missing level, so assets nested deeper than one folder can
                // be copied.
                outFile.getParentFile().mkdirs();
            }
            fileOut = new FileOutputStream(outFile);
            int bytesRead;
            byte[] buffer = new byte[1024];
            while ((bytesRead = assetsIn.read(buffer)) != -1) {
                fileOut.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(assetsIn);
            closeQuietly(fileOut);
        }
    }

    public static String joinPath(Context context, String folder, String item) {
        return getDirPath(context, folder) + File.separator + item;
    }

    /**
     * recursively delete file or dir
     */
    public static void deleteRecursively(File f) {
        // Children are deleted before their directory, because File.delete does not remove a
        // non-empty directory. A null or missing file is ignored.
        if (f != null && f.exists()) {
            // file
            if (f.isFile()) {
                f.delete();
                return;
            }

            // dir
            File[] files = f.listFiles();
            // listFiles returns null on an I/O error; the directory delete is then still
            // attempted.
            if (files != null) {
                for (File fileItem : files) {
                    deleteRecursively(fileItem);
                }
            }
            f.delete();
        }
    }
}
