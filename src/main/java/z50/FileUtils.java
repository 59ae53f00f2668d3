/*
 * Manages files for an app update: it keeps them in an "upgrade" folder under the app's internal
 * files directory, copies streams or text into them, checks a downloaded package against an
 * expected MD5 hex string, and hands an APK to the system installer through a FileProvider URI.
 * createFile builds on getUpgradeDir, writeStringToFile on writeStreamToFile, checkMd5 on
 * calculateMd5 and getApkHash on readRandomBytes. Most failures are logged or printed and become
 * null, "", false or a silent return rather than an exception.
 */
package z50;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static final String FILE_DIR = "upgrade";
    public static final String NEW_APK_NAME = "upgrade.apk";
    public static final String TAG = "UpgradeSDK_FileUtils";

    public static void installApk(Context context, String canonicalPath) {
        if (context == null || TextUtils.isEmpty(canonicalPath)) {
            Logger.d(TAG, " file path is invalid.");
            return;
        }
        File file = new File(canonicalPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI; FLAG_ACTIVITY_NEW_TASK is needed
        // when context is not an Activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri data = null;

        try {
            // The authority must match a FileProvider declared as the package name plus
            // ".mas.upgrade.fileProvider"; a mismatch or a file outside the provider's paths
            // throws, is printed, and leaves data null so the method returns without starting
            // anything.
            String packageName =
                    AppInfoUtils.getPackageName() + ".mas.upgrade.fileProvider";
            data = FileProvider.getUriForFile(context, packageName, file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data == null) {
            return;
        }

        intent.setDataAndType(data, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
            Logger.d(TAG, "start to install.");
        } catch (Exception ex) {
            Logger.d(TAG, "start installed aty failed. e : " + ex.getMessage());
        }
    }

    /**
     * Creates the folder and its parents on first use; the result of mkdirs is not checked, so the
     * File is returned even if creation failed.
     */
    public static File getUpgradeDir(Context ctx) {
        File dir = new File(ctx.getFilesDir(), FILE_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }


    /**
     * Returns the hex form of the bytes readRandomBytes samples from this app's installed APK, or
     * "" when the path is empty, sampling fails or any exception is thrown.
     */
    public static String getApkHash(Context context) {
        String hash = "";
        try {
            String packageName = AppInfoUtils.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(packageName, 0);
            String apkName = applicationInfo.sourceDir;
            if (TextUtils.isEmpty(apkName)) {
                return "";
            }
            byte[] value = readRandomBytes(apkName);
            if (value == null) {
                return "";
            }
            hash = d70.CryptoUtils.bytesToHex(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Compares ignoring case; an empty md5, a null file or a null digest gives false, and the ""
     * that calculateMd5 returns on a read error never equals a non-empty md5.
     */
    public static boolean checkMd5(String md5, File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            Logger.e(TAG, "MD5Utils string empty or updateFile null");
            return false;
        }

        String calculatedDigest = calculateMd5(updateFile);
        if (calculatedDigest == null) {
            Logger.e(TAG, "calculatedDigest null");
            return false;
        }

        Logger.d(TAG, "Calculated digest: " + calculatedDigest);
        Logger.d(TAG, "Provided digest: " + md5);

        return calculatedDigest.equalsIgnoreCase(md5);
    }

    public static String getApkSourceDir(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = null;
            applicationInfo = context.getPackageManager().
                    getApplicationInfo(packageName, 0);
            return applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the file empty only when absent, so an existing file keeps its content; returns null
     * for a null context, an empty name or an IOException.
     */
    public static File createFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = getUpgradeDir(context);
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception, including a missing file, gives null.
     */
    public static String readFileToString(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        try {
            InputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return outputStream.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins three 51,200-byte blocks into one 153,600-byte array: one from the start, one from
     * half the size that available() reports, and one ending at that size. For 1,000,000 bytes it
     * reads 0 to 51,199, skips to 500,000 and reads to 551,199, then skips to 948,800 and reads
     * the last 51,200 bytes. A missing file or a read error gives null.
     */
    public static byte[] readRandomBytes(String sourceDir) {
        Logger.e(TAG, "readRandomByte");
        byte[] block1 = new byte[50 * 1024];
        byte[] block2 = new byte[50 * 1024];
        byte[] block3 = new byte[50 * 1024];
        try {
            FileInputStream fis = new FileInputStream(sourceDir);
            int apksize = fis.available();
            BufferedInputStream bis = new BufferedInputStream(fis);
            // On a BufferedInputStream a negative skip skips nothing, so the first read starts at
            // offset 0.
            bis.skip(-1);
            bis.read(block1, 0, 50 * 1024);
            int value = apksize / 2;
            bis.skip(value - 50 * 1024);
            bis.read(block2, 0, 50 * 1024);
            // From position value + 51,200, skipping apksize - value - 102,400 leaves exactly
            // 51,200 bytes before apksize.
            bis.skip(apksize - value - (50 * 1024 * 2));
            bis.read(block3, 0, 50 * 1024);
            bis.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int size = 50 * 1024 * 3;
        byte[] result = new byte[size];
        for (int i = 0; i < 50 * 1024; i++) {
            result[i] = block1[i];
        }
        for (int i = 50 * 1024; i < 50 * 1024 * 2; i++) {
            result[i] = block2[i - 50 * 1024];
        }
        for (int i = 50 * 1024 * 2; i < 50 * 1024 * 3; i++) {
            result[i] = block3[i - 50 * 1024 * 2];
        }
        return result;
    }

    /**
     * Encodes with the platform default charset; empty content returns before the file is opened,
     * so with isAppend false an old file is not truncated.
     */
    public static void writeStringToFile(String destPath, String content, boolean isAppend) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        InputStream inputStream = new ByteArrayInputStream(content.getBytes());
        writeStreamToFile(destPath, inputStream, isAppend);
    }

    /**
     * Returns the digest as 32 lowercase hex digits, null when MD5 is unavailable or the file
     * cannot be opened, and "" when reading fails.
     */
    public static String calculateMd5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "Exception while getting digest");
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "Exception while getting FileInputStream");
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the value non-negative, but toString(16) drops leading zeros: a
            // digest starting with byte 0x0a yields 31 digits, and the padding below restores the
            // "0".
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger.e(TAG, "Exception on closing MD5Utils input stream");
            }
        }
    }

    /**
     * With isAppend false the file at destPath is truncated, with true the data is added to its
     * end; after a full copy the method closes the caller's stream, and any exception is printed
     * and swallowed.
     */
    public static void writeStreamToFile(String destPath, InputStream is, boolean isAppend) {
        if (TextUtils.isEmpty(destPath) || is == null) {
            return;
        }
        try {
            OutputStream outputStream = new FileOutputStream(destPath, isAppend);// append
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            is.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False for null, missing or undeleted files.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
