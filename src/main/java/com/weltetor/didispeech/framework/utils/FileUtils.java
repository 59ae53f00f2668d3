/*
 * Provides static storage helpers: it picks an external or internal per-app directory, copies
 * assets into it, deletes files or trees, and extracts ZIP archives. getRecordDir is the base
 * directory for the asset helpers. copyAssetFile is the shared copier behind assetsFileToData and
 * assetsFileToString. It records a fixed version string per asset path in SpeechSettingPrefs so
 * that later calls skip files already copied. copyAssetsToFilesDir instead always targets
 * getFilesDir and only checks that the file exists. Most failures are swallowed and turned into
 * null, an empty string, false or a printed stack trace.
 */
package com.weltetor.didispeech.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pg0.SpeechSettingPrefs;

/**
 * 文件工具类
 *
 * <p>包括目录操作、ZIP 解压、assets 文件复制等方法。
 */
public class FileUtils {

    /** 日志标签。 */
    public static final String TAG = "FileUtils";

    /** 语音数据存储目录名（隐藏目录）。 */
    public static final String SPEECH_DIR_NAME = ".SPEECH";

    /**
     * 根据目录名和文件名构建完整路径
     *
     * @param context 上下文
     * @param dirName 目录名
     * @param name    文件名
     * @return 完整文件路径
     */
    public static String assetsDataPath(Context context, String dirName, String name) {
        // Uses getRecordDir, so the named directory is created under internal storage when
        // external storage gives no directory; name is appended as-is.
        return getRecordDir(context, dirName).getAbsolutePath() + File.separator + name;
    }

    /**
     * 将 assets 目录下的文件列表复制到应用数据目录
     *
     * @param context 上下文
     * @param dirPath assets 下的目录路径
     * @return 数据目录路径
     */
    public static String assetsFileToData(Context context, String dirPath) {
        // Stays null if listing the assets or resolving the directory throws, and that null is
        // then returned.
        String modelPath = null;
        try {
            String[] modelName = context.getResources().getAssets().list(dirPath);
            // The parent of the record directory is used because copyAssetFile appends the full
            // asset path. For example, dirPath "models" with record dir .../files/models gives
            // modelPath .../files, and asset a.bin lands at .../files/models/a.bin.
            modelPath = getRecordDir(context, dirPath).getParentFile().getAbsolutePath();
            for (String dir : modelName) {
                String asset = dirPath + File.separator + dir;
                copyAssetFile(context, asset, modelPath);
            }
        } catch (Exception e) {
            // Any failure ends the loop, so later entries are not copied, but modelPath is still
            // returned if it was already set.
            e.printStackTrace();
        }
        return modelPath;
    }

    /**
     * 将 assets 中的文件复制到私有目录，并返回文件路径
     *
     * <p>这个方法是 {@link #assetsFileToData(Context, String)} 的简化版，
     * 只处理单个文件而非整个目录，且直接返回单个文件的路径。
     *
     * @param context  上下文
     * @param fileName assets 下的文件名
     * @return 私有目录中的文件路径，失败返回空字符串
     */
    public static String assetsFileToString(Context context, String fileName) {
        // A null dirName makes getRecordDir return the root of the external files dir, or
        // getFilesDir as fallback.
        File outDir = getRecordDir(context, null);
        String outPath = outDir.getAbsolutePath();
        try {
            copyAssetFile(context, fileName, outPath);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // fileName may contain subfolders; the returned path mirrors them because copyAssetFile
        // places the copy under the same relative path.
        return outPath + File.separator + fileName;
    }

    /**
     * 从 assets 复制文件到应用私有目录
     *
     * <p>目标文件已存在时直接返回其路径；否则使用 1KB 缓冲区进行流式拷贝。
     *
     * @param context   上下文
     * @param assetPath assets 下的资源路径（相对路径）
     * @return 提取后的绝对文件路径，失败返回 null
     */
    public static String copyAssetsToFilesDir(Context context, String assetPath) {
        try {
            // Only the last path segment is kept, so assets with the same name in different
            // folders map to the same output file.
            String fileName = new File(assetPath).getName();
            File outDir = context.getFilesDir();
            File outFile = new File(outDir, fileName);

            // An existing file is reused without checking its size or content.
            if (outFile.exists()) {
                return outFile.getAbsolutePath();
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getAssets().open(assetPath);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                // On failure the partial output is closed and deleted, so a later call does not
                // reuse a truncated file through the exists check above.
                closeQuietly(out);
                outFile.delete();
                throw e;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }

            return outFile.getAbsolutePath();
        } catch (IOException e) {
            // Any IOException, including the one rethrown after cleanup, becomes a null result.
            return null;
        }
    }

    /**
     * 删除指定文件
     *
     * @param mAudioPath 文件路径
     * @return 是否成功
     */
    public static boolean delete(String mAudioPath) {
        try {
            File file = new File(mAudioPath);
            if (file.exists()) {
                // Returns true when there is nothing to delete; a null path throws inside the try
                // and yields false.
                return file.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 递归删除目录及其所有文件
     *
     * @param root 根目录
     */
    public static void deleteDir(File root) {
        if (root == null || !root.exists()) return;
        if (root.isFile()) {
            root.delete();
        } else {
            // Children are removed first because File.delete fails on a non-empty directory; the
            // root is deleted last.
            File[] files = root.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDir(f);
                }
            }
            root.delete();
        }
    }

    /**
     * 递归删除目录下的所有文件（目录本身保留）
     *
     * @param file 要删除的文件或目录
     */
    public static void deleteFile(File file) {
        if (file == null) return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        // Only regular files are removed; every directory in the tree, not only the root, stays in
        // place. A null list, for a non-directory or unreadable path, ends the recursion.
        String[] children = file.list();
        if (null == children) {
            return;
        }
        for (String child : children) {
            deleteFile(new File(file.getAbsoluteFile() + "/" + child));
        }
    }

    /**
     * 获取模型文件的路径
     *
     * <p>检查模型文件在应用私有目录中是否已存在，存在则返回其路径。
     *
     * @param context   上下文
     * @param modelPath 模型在私有目录中的相对路径
     * @return 模型文件的本地路径，如果文件不存在返回 null
     */
    public static String getModelPath(Context context, String modelPath) {
        // 首先检查本地存储中是否已有模型
        java.io.File localModelFile = new java.io.File(context.getFilesDir(), modelPath);
        // Looks only in internal files storage, never in the external directory used by
        // getRecordDir.
        if (localModelFile.exists()) {
            return localModelFile.getAbsolutePath();
        }

        return null;
    }

    /**
     * 获取录音文件目录。
     */
    public static File getRecordDir(Context context, String dirName) {
        File file = null;
        try {
            // External app storage is tried first; it can be null when storage is unavailable, and
            // any throwable is only logged so the fallback below runs.
            file = context.getExternalFilesDir(dirName);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (file == null) {
            // With an empty name the internal files root is used and not created; with a name,
            // that subdirectory is created under it.
            if (TextUtils.isEmpty(dirName)) {
                file = context.getFilesDir();
            } else {
                String path = context.getFilesDir().getAbsolutePath() + File.separator + dirName;
                file = new File(path);
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取录音目录（字符串形式）。
     */
    public static String getRecordDirString(Context context, String dirName) {
        File file = null;
        try {
            file = context.getExternalFilesDir(dirName);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (file == null) {
            if (TextUtils.isEmpty(dirName)) {
                file = context.getFilesDir();
            } else {
                String path = context.getFilesDir().getAbsolutePath() + File.separator + dirName;
                file = new File(path);
                file.mkdirs();
            }
        }

        // Same directory choice as getRecordDir, returned as a path string.
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * 从 assets 复制单个文件到目标目录（带版本校验）
     *
     * @param context   上下文
     * @param assetPath assets 下的文件路径
     * @param dir       目标目录
     * @throws IOException 复制失败异常
     */
    public static void copyAssetFile(Context context, String assetPath, String dir) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The target keeps the asset's relative path under dir; for example, asset
            // models/a.bin with dir /x becomes /x/models/a.bin.
            File file = new File(dir + File.separator + assetPath);
            String verName = "0.1.25.5.9";
            // The copy is skipped only when the file exists and the preference stored under this
            // asset path equals verName. Changing verName therefore forces every asset to be
            // copied again.
            if (file.exists()) {
                String tag = assetPath;
                if (TextUtils.equals(verName, SpeechSettingPrefs.getString(context, tag, ""))) {
                    return;
                }
            }

            inputStream = context.getResources().getAssets().open(assetPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            // The version is saved only after the whole stream has been written, so a copy that
            // failed midway is redone on the next call.
            String tag = assetPath;
            SpeechSettingPrefs.saveString(context, tag, verName);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-IO exceptions are wrapped, so callers only have to handle IOException.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 静默关闭可关闭资源（忽略 IOException）
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解压 ZIP 文件到指定目录
     *
     * <p>解析文件时对每个条目检查 Canonical Path，若解压后路径不在目标目录内，
     * 说明存在路径穿越攻击（如 ../../etc/passwd），此条目将被跳过。
     *
     * @param zipFilePath    ZIP 文件路径
     * @param destDirectory  目标目录
     * @return 是否解压成功
     */
    public static boolean unZipFiles(String zipFilePath, String destDirectory) {
        File zipFile = new File(zipFilePath);
        File destDir = new File(destDirectory);

        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        boolean isSuc = false;
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                // 路径穿越防护：拼接后标准化路径，确保仍在目标目录内
                File outFile = new File(destDir, entryName);
                // The canonical form resolves .. segments and symlinks. Requiring the destination
                // plus a separator as prefix also rejects sibling folders such as dest2 and an
                // entry that names the destination itself.
                String canonicalPath = outFile.getCanonicalPath();
                String destCanonicalPath = destDir.getCanonicalPath();
                if (!canonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    // 目录条目，直接创建
                    if (outFile.exists() && !outFile.isDirectory()) {
                        outFile.delete();
                    }
                    outFile.mkdirs();
                } else {
                    // 文件条目，先确保父目录存在
                    File parent = outFile.getParentFile();
                    if (parent != null) {
                        if (parent.exists() && !parent.isDirectory()) {
                            parent.delete();
                        }
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                    }

                    in = zip.getInputStream(entry);
                    out = new FileOutputStream(outFile);
                    byte[] buffer = new byte[8192];
                    int len;
                    // A zero-length read just writes nothing; only -1 ends the loop.
                    while ((len = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }
                    // Streams are closed and nulled for each entry, so the finally block only
                    // closes a stream left open by a failure.
                    out.close();
                    out = null;
                    in.close();
                    in = null;
                }
            }
            // Set only after every entry is handled. Any exception skips it, returning false while
            // already extracted files stay in place.
            isSuc = true;
        } catch (Exception e) {
            // 解压失败，返回 false
        } finally {
            try {
                if (zip != null) zip.close();
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignore) {
            }
        }
        return isSuc;
    }
}
