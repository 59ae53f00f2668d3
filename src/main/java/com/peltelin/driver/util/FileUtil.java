/*
 * Static helpers for files and content URIs: resolving a URI to a file path, copying a stream or
 * byte array to a path, opening a URI input stream, and pruning a directory by age and size. The
 * content-resolver helpers go through the HHDriverApplication instance, so they need it to exist.
 * Directory pruning starts in cleanDirectory, which first runs deleteFilesOlderThan (and through
 * it buildFileSizeMap) on the directory, then walks the direct children itself. No state is shared
 * between calls.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.io.IoUtils;
import com.peltelin.driver.app.HHDriverApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Description:文件相关操作
 *
 */

public abstract class FileUtil {

    /**
     * 根据URI获取文件路径
     */
    @SuppressWarnings("deprecation")
    public static String getFilePathFromUri(Uri uri) {
        // A file-scheme URI already carries its path, so it is returned without querying the
        // content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor =
                HHDriverApplication.getInstance().getContentResolver().query(uri, null, null, null, null);
        // A null cursor or a query with no rows gives null; a cursor that was returned is still
        // closed first.
        if (null == cursor || !cursor.moveToFirst()) {
            if (null != cursor) {
                cursor.close();
            }
            return null;

        }
        try {
            // The query passes no projection, so column index 1 is taken from the provider's
            // default column order in the first row.
            return cursor.getString(1);
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns true only when opening and copying both finish. An empty path or a null stream
     * returns false before any file is touched, and any exception during open or copy also gives
     * false. Only the output stream is closed here, so the caller still owns and closes the input
     * stream.
     */
    public static boolean writeStreamToFile(String path, InputStream is) {
        if (TextUtils.isEmpty(path) || null == is) {
            return false;
        }
        try {
            final FileOutputStream os = new FileOutputStream(path);
            try {
                IoUtils.copy(is, os);
            } finally {
                // Closing in finally releases the file even when the copy throws.
                IoUtils.closeQuietly(os);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * ttl is in milliseconds and is compared with TimeUtil.currentTimeMillis() minus lastModified.
     * For example, with a ttl of 86,400,000 a child file last modified two days ago has a delta of
     * 172,800,000, so it is deleted. Only direct children are visited, and subdirectories are
     * skipped.
     */
    public static void cleanDirectory(File file, long ttl) {
        if (file == null || !file.exists()) {
            return;
        }
        // A plain file passed in is deleted, and the later steps then return early because it is
        // not a directory.
        if (file.isFile()) {
            file.delete();
        }
        deleteFilesOlderThan(file, ttl);
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (!f.isDirectory()) {
                //超过ttl就删除
                long deltaTime = TimeUtil.currentTimeMillis() - f.lastModified();
                if (deltaTime > ttl) {
                    f.delete();
                }
                String path = f.getAbsolutePath();
                // 超过10M的大文件重命名
                if (f.length() / 1024 > 1024 * 10 && !(path.endsWith("-1.txt"))) {
                    path = path + "-1.txt";
                    File rolledFile = new File(path);
                    // An older rolled file is removed first so that renameTo has a free target.
                    if (rolledFile.exists() && rolledFile.isFile()) {
                        rolledFile.delete();
                    }
                    // The file may already have been deleted by the ttl check above, so the rename
                    // is attempted only if it still exists.
                    if (f.exists()) {
                        f.renameTo(rolledFile);
                    }
                }
            }
        }
    }

    /**
     * Lists the direct child files whose last-modified time is more than ttl ms in the past. When
     * at least one is found, it calls buildFileSizeMap on the same directory.
     */
    public static void deleteFilesOlderThan(File file, final long ttl) {
        if (file == null || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname != null && pathname.isFile()) {
                    long deltaTime = TimeUtil.currentTimeMillis() - pathname.lastModified();
                    if (deltaTime > ttl) {
                        return true;
                    }
                }
                return false;
            }
        });
        if (files == null || files.length == 0) {
            return;
        }
        buildFileSizeMap(file);
    }

    /**
     * Returns null when the resolver throws FileNotFoundException; any other exception reaches the
     * caller.
     */
    public static InputStream openUriInputStream(Uri pathUri) {
        try {
            ContentResolver resolver = HHDriverApplication.getInstance().getContentResolver();
            return resolver.openInputStream(pathUri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Covers direct child files only. Each file name is put into a local HashMap with its size in
     * whole KiB.
     */
    public static void buildFileSizeMap(@NonNull File dir) {
        File[] files =  dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname != null && pathname.isFile()) {
                    return true;
                }
                return false;
            }
        });
        if (files == null) {
            return;
        }

        HashMap<String, Long> filesMap = new HashMap<String, Long>();
        for (File file : files) {
            if (file == null || file.isDirectory()) {
                continue;
            }

            // Integer division truncates, so a 1,500-byte file is recorded as 1.
            long fileSize = file.length() / 1024;
            filesMap.put(file.getName(), fileSize);
        }
    }

    //字节数组写入文件
    public static void writeBytesToUri(final Uri destUri, final byte[] data) {
        // Only the URI's path is used, so destUri has to name a file path. An IOException is
        // printed and swallowed, and the caller gets no signal of failure. Try-with-resources
        // closes the stream either way.
        String path = destUri.getPath();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
                bos.write(data);
                bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
