/*
 * Extracts every file entry of a zip archive into a target directory, creating the directory and
 * any parent folders as needed. Each entry's path is checked twice before anything is written:
 * first by a text test for "../", then by isInsideDir on canonical paths. It returns true only
 * when the whole archive was read without an exception; on failure, files already written stay in
 * place.
 */
package jh0;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static boolean unzip(String zipPath, String targetDirPath) {
        File zipFile = new File(zipPath);
        File targetDir = new File(targetDirPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        boolean result = false;
        InputStream is = null;
        OutputStream os = null;
        ZipFile file = null;
        try {
            file = new ZipFile(zipFile);
            for (Enumeration<? extends ZipEntry> enums = file.entries(); enums.hasMoreElements() ; ) {
                ZipEntry entry = enums.nextElement();
                String entryName = entry.getName();
                // skip nameless entries and entries that try to leave the target directory
                if (TextUtils.isEmpty(entryName) || entryName.contains("../")) {
                    continue;
                }
                is = file.getInputStream(entry);
                String outPutPath = (targetDirPath + "/" + entryName).replace("\\*", "/");
                if (!isInsideDir(targetDir, new File(outPutPath))) {
                    is.close();
                    continue;
                }
                // For entry a/b.txt under /t, the output path is /t/a/b.txt and this creates /t/a.
                // For a directory entry a/, the path is /t/a/, so this creates /t/a itself.
                File temp = new File(outPutPath.substring(0, outPutPath.lastIndexOf('/')));
                if (!temp.exists()) {
                    temp.mkdirs();
                }

                // Directory entries end in a slash, so once the line above has created them they
                // are skipped here instead of being opened as files.
                if (new File(outPutPath).isDirectory()) {
                    continue;
                }
                // os is reassigned for each file entry and is closed once that entry is written.
                os = new FileOutputStream(outPutPath);
                int len = -1;
                byte[] buf = new byte[1024 * 4];
                // read returns -1 at the end of the entry, which ends the copy; each chunk is at
                // most 4 KB.
                while ((len = is.read(buf)) >= 0) {
                    os.write(buf, 0, len);
                }
                is.close();
                os.close();
            }
            // Reached only if no entry threw; any exception leaves result false.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so that a sibling such as /t2/x is not taken as being inside
        // /t.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

}
