/*
 * Declares the storage operations the downloader relies on: readiness and space checks, temp and
 * APK file lookup, and the final rename keyed by an MD5 string.
 */
package n00;

import java.io.File;
import java.io.IOException;

public interface FileProvider2 {
    boolean isReady();

    boolean hasSpace(long size);

    File getOrCreateApkFile(String fileName);

    File rename(String md5) throws IOException;

    File getTempFile(String fileName) throws IOException;

    File getExistingApkFile(String fileName);

    File getApkFile(String fileName);

    String SUFFIX = ".temp";
    String APK = ".apk";
}
