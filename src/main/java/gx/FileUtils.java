/*
 * Resolves a private storage directory for a type, trying the external app directory first and
 * falling back to internal storage. It also deletes single files or whole directory trees.
 */
package gx;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static String getStoragePath(Context context, String type) {
        File file = null;
        try {
            // 外部私有目录
            file = context.getExternalFilesDir(type);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached when the external lookup threw or returned null. A non-empty type then becomes a
        // subfolder of the internal files directory, created here if it is missing.
        if (file == null) {
            if (TextUtils.isEmpty(type)) {
                // 内部私有 files 目录
                file = context.getFilesDir();
            } else {
                // 内部私有 files 下的子目录
                file = new File(context.getFilesDir().getAbsolutePath() + File.separator + type);
                file.mkdirs();
            }
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // 递归删除文件夹
        deleteRecursive(new File(filePath));
    }

    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursive(f);
                }
            }
            // Children are deleted first because a directory can only be deleted once it is empty.
            file.delete();
        }
    }
}
