/*
 * Extracts the entries of a zip archive into a destination directory and creates parent folders as
 * needed. It returns true only when the whole pass finishes without an exception, and false
 * otherwise.
 */
package gx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static boolean unzip(String srcPath, String desDirPath) {
        InputStream is = null;
        OutputStream os = null;
        ZipFile zipFile = null;
        // A single 4 KB buffer is reused to copy every entry.
        byte[] ba = new byte[4096];
        File file = new File(srcPath);
        File desDir = new File(desDirPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        try {
            // 解析zip
            zipFile = new ZipFile(file);
            ZipEntry zipEntry;
            String szName;
            String rawName;
            for (Enumeration<?> e = zipFile.entries(); e.hasMoreElements();) {
                zipEntry = (ZipEntry) e.nextElement();
                rawName = zipEntry.getName();
                // Entries whose name contains "../" are skipped entirely and never written.
                if (rawName.contains("../")) {
                    continue;
                }
                szName = rawName;

                is = zipFile.getInputStream(zipEntry);
                String outPath = (desDirPath + "/" + szName).replace("\\*", "/");
                // 判断路径是否存在,不存在则创建文件路径
                File tempFile = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }

                // 判断文件全路径是否为文件夹,如果是则不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                os = new FileOutputStream(outPath);
                // 写出文件内容
                int len;
                while ((len = is.read(ba)) >= 0) {
                    os.write(ba, 0, len);
                }
                is.close();
                os.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whatever is still open when an exception ends the loop early. Closing a
            // stream that the loop already closed has no effect.
            try {
                if (zipFile != null) {
                    zipFile.close();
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
        return false;
    }
}
