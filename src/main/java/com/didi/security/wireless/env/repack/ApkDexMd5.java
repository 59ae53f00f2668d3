/*
 * Fingerprints the dex code of an APK. getDexMd5 resolves the path, falling back to the app's own
 * code path. It then either hashes a lone .dex file or opens the file as a zip and visits its
 * top-level classesN.dex entries in numeric order. For each dex it appends a JSON object with the
 * name, the MD5 of the bytes, the count of class definitions parsed from the header tables, and
 * the class names that pass the configured prefix filter. Malformed table entries are skipped, and
 * an exception ends the scan with whatever was already collected.
 */
package com.didi.security.wireless.env.repack;

import android.content.Context;

import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import wv.Log2;

/**
 * APK DEX MD5 工具
 */
public final class ApkDexMd5 {

    /**
     * Chunk size of 16 KiB used by readAllBytes.
     */
    public static final int BUFFER_SIZE = 16 * 1024;

    private ApkDexMd5() {
        // Static utility holder.
    }

    public static JSONArray getDexMd5(String apkPath, Context context) {
        JSONArray dexInfo = new JSONArray();
        // A null or empty path falls back to the context's package code path.
        String resolvedApkPath = resolveDexPath(apkPath, context);
        if (resolvedApkPath == null || resolvedApkPath.length() == 0) {
            return dexInfo;
        }

        File source = new File(resolvedApkPath);
        if (!source.exists() || !source.isFile()) {
            return dexInfo;
        }
        // Fetched once and shared by every dex appended in this call; passesFilter iterates over
        // its filter array.
        ScanClassConfig scanClassConfig = ApolloConfigCenter.getInstance().getScanClassConfig();
        try {
            // The choice rests on the extension alone: a path ending in ".dex" (in any case) is
            // hashed whole, and anything else is opened as a zip.
            if (isDexName(resolvedApkPath)) {
                byte[] dexBytes = readFileBytes(source);
                appendDexInfo(dexInfo, source.getName(), md5Hex(dexBytes), extractClassNames(dexBytes), scanClassConfig);
                return dexInfo;
            }
            scanZipDexFiles(source, dexInfo, scanClassConfig);
        } catch (Throwable ignored) {
        }
        Log2.log("classCount all: " + dexInfo.length());
        return dexInfo;
    }

    /**
     * Overload with the arguments swapped; it delegates to the other form.
     */
    public static JSONArray getDexMd5(final Context context, final String apkPath) {
        return getDexMd5(apkPath, context);
    }

    public static String toHex(byte[] data) {
        // Each byte becomes two lowercase hex digits, high nibble first, so 0xA7 gives "a7"; MD5's
        // 16 bytes give 32 characters.
        final char[] lookup = "0123456789abcdef".toCharArray();
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            out[i * 2] = lookup[v >>> 4];
            out[i * 2 + 1] = lookup[v & 0x0F];
        }
        return new String(out);
    }

    public static void appendDexInfo(JSONArray out, String name, String md5, List<String> classNames, ScanClassConfig scanClassConfig) {
        // Items lacking a name or hash are skipped, so the output never holds half-filled objects.
        if (name == null || md5 == null) {
            return;
        }
        try {
            JSONObject dexItem = new JSONObject();
            dexItem.put("name", name);
            dexItem.put("md5", md5);
            JSONArray filteredClassNames = new JSONArray();
            if (classNames != null) {
                for (String className : classNames) {
                    if (DexClassNameStore.passesFilter(className, scanClassConfig.filter)) {
                        filteredClassNames.put(className);
                    }
                }
            }
            // classCount counts every parsed class before filtering, so it can exceed the length
            // of classes.
            dexItem.put("classCount", classNames == null ? 0 : classNames.size());
            dexItem.put("classes", filteredClassNames);
            out.put(dexItem);
        } catch (Throwable ignored) {
        }
    }

    public static int readIntLe(byte[] data, int offset) {
        if (offset < 0 || offset + 4 > data.length) {
            return -1;
        }
        // Little-endian: bytes 0x70 00 00 00 read as 112. Out-of-range offsets return -1, which
        // callers reject as an invalid index or offset.
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) |
                ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    public static boolean isTableInRange(int offset, int count, int itemSize, int fileSize) {
        // An empty table is valid wherever its offset points, since nothing is read from it.
        if (count == 0) {
            return true;
        }
        if (offset <= 0 || count < 0 || itemSize <= 0 || offset > fileSize) {
            return false;
        }
        // Long arithmetic keeps count * itemSize from wrapping; for example, offset 0x70 with 100
        // items of 32 bytes needs fileSize >= 3312.
        return (long) offset + (long) count * itemSize <= fileSize;
    }

    public static void scanZipDexFiles(File apkFile, JSONArray out, final ScanClassConfig scanClassConfig) throws Exception {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            List<ZipEntry> entries = new ArrayList<>();
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                if (entry == null || entry.isDirectory()) {
                    continue;
                }
                // Only root-level classes.dex and classesN.dex entries qualify; dex files in
                // subfolders are not collected.
                if (isClassesDexEntry(entry.getName())) {
                    entries.add(entry);
                }
            }

            // The sort is by numeric index, not by name, so classes.dex (index 1) comes first and
            // classes10.dex follows classes9.dex.
            Collections.sort(entries, new Comparator<ZipEntry>() {
                @Override
                public int compare(ZipEntry a, ZipEntry b) {
                    return dexIndexOf(a.getName()) - dexIndexOf(b.getName());
                }
            });

            for (ZipEntry entry : entries) {
                // Each entry is read fully into memory before it is hashed and parsed.
                byte[] dexBytes = readEntryBytes(zipFile, entry);
                appendDexInfo(out, entry.getName(), md5Hex(dexBytes), ApkDexMd5.extractClassNames(dexBytes), scanClassConfig);
            }
        } finally {
            // Close errors are swallowed so that any exception from the scan is the one that
            // propagates.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static boolean isDexName(String name) {
        // Locale.US keeps lowercasing independent of the device locale, for example the Turkish
        // dotted I.
        return name != null && name.toLowerCase(Locale.US).endsWith(".dex");
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }

    public static boolean isDexMagic(byte[] data) {
        // Checks the "dex\n" magic and the NUL that ends the version field, leaving the version
        // digits unchecked; extractClassNames guarantees at least 0x70 bytes, so these indices are
        // in range.
        return data[0] == 'd' && data[1] == 'e' && data[2] == 'x' && data[3] == '\n' && data[7] == '\0';
    }

    /**
     * A dex string_data_item is a ULEB128 length followed by MUTF-8 bytes ending in NUL. The
     * length is skipped and the NUL marks the end instead, and UTF-8 decoding matches MUTF-8 for
     * plain ASCII descriptors.
     */
    public static String readDexString(byte[] data, int offset, int fileSize) {
        // 跳过 ULEB128 长度前缀（含最后一个字节）
        while (offset < fileSize) {
            // A byte with its high bit set means another length byte follows; the loop stops after
            // the first byte without it, leaving offset on the first character.
            if ((data[offset++] & 0x80) == 0) {
                break;
            }
        }
        int end = offset;
        while (end < fileSize && data[end] != 0) {
            end++;
        }
        // An empty string yields null; when no NUL is found, the string simply ends at fileSize.
        if (end <= offset || end > fileSize) {
            return null;
        }
        try {
            return new String(data, offset, end - offset, "UTF-8");
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String toClassName(String descriptor) {
        // The shortest class descriptor, such as "LA;", has three characters, so primitive
        // descriptors such as "I" are rejected.
        if (descriptor == null || descriptor.length() < 3) {
            return null;
        }
        int start = 0;
        // Leading '[' marks are stripped, so "[Lcom/x/Y;" maps to the element class "com.x.Y".
        while (start < descriptor.length() && descriptor.charAt(start) == '[') {
            start++;
        }
        if (start >= descriptor.length() || descriptor.charAt(start) != 'L' || descriptor.charAt(descriptor.length() - 1) != ';') {
            return null;
        }
        // For example, "Lcom/a/B;" becomes "com.a.B".
        return descriptor.substring(start + 1, descriptor.length() - 1).replace('/', '.');
    }

    public static boolean isClassesDexEntry(String name) {
        if (name == null || name.indexOf('/') >= 0 || name.contains("../")) {
            return false;
        }
        if ("classes.dex".equals(name)) {
            return true;
        }
        if (!name.startsWith("classes") || !name.endsWith(".dex")) {
            return false;
        }
        // "classes12.dex" leaves "12", which passes the digit check; "classesA.dex" fails it, and
        // "classes.dex" was accepted above.
        String index = name.substring("classes".length(), name.length() - ".dex".length());
        if (index.length() == 0) {
            return false;
        }
        for (int i = 0; i < index.length(); i++) {
            char ch = index.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        // A read can return 0 bytes, which is skipped; only -1 ends the loop.
        while ((count = inputStream.read(buffer)) != -1) {
            if (count > 0) {
                outputStream.write(buffer, 0, count);
            }
        }
        return outputStream.toByteArray();
    }

    public static String md5Hex(byte[] data) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(data);
        return toHex(digest.digest());
    }

    public static byte[] readFileBytes(File file) throws Exception {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return readAllBytes(fileInputStream);
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    public static List<String> extractClassNames(byte[] data) {
        List<String> classNames = new ArrayList<>();
        // 0x70 bytes is the dex header size, so every header field read below lies inside data.
        if (data == null || data.length < 0x70 || !isDexMagic(data)) {
            return classNames;
        }
        try {
            int fileSize = readIntLe(data, 0x20);
            int stringIdsSize = readIntLe(data, 0x38);
            int stringIdsOff = readIntLe(data, 0x3c);
            int typeIdsSize = readIntLe(data, 0x40);
            int typeIdsOff = readIntLe(data, 0x44);
            int classDefsSize = readIntLe(data, 0x60);
            int classDefsOff = readIntLe(data, 0x64);
            // A header file size that is not positive or exceeds the buffer is replaced by the
            // buffer length, so all later bounds checks use the real size.
            if (fileSize <= 0 || fileSize > data.length) {
                fileSize = data.length;
            }
            if (!isTableInRange(stringIdsOff, stringIdsSize, 4, fileSize) ||
                    !isTableInRange(typeIdsOff, typeIdsSize, 4, fileSize) ||
                    !isTableInRange(classDefsOff, classDefsSize, 32, fileSize)) {
                return classNames;
            }

            // Each 32-byte class_def starts with class_idx into type_ids; a type_ids entry holds a
            // string_ids index, and a string_ids entry holds the offset of the descriptor string.
            for (int i = 0; i < classDefsSize; i++) {
                int classIdx = readIntLe(data, classDefsOff + i * 32);
                // An out-of-range index at any step skips only that class.
                if (classIdx < 0 || classIdx >= typeIdsSize) {
                    continue;
                }
                int descriptorIdx = readIntLe(data, typeIdsOff + classIdx * 4);
                if (descriptorIdx < 0 || descriptorIdx >= stringIdsSize) {
                    continue;
                }
                int descriptorOff = readIntLe(data, stringIdsOff + descriptorIdx * 4);
                if (descriptorOff <= 0 || descriptorOff >= fileSize) {
                    continue;
                }
                String className = toClassName(readDexString(data, descriptorOff, fileSize));
                if (className == null) {
                    continue;
                }
                classNames.add(className);
            }
            return classNames;
        } catch (Throwable ignored) {
            // An unexpected exception returns the names gathered so far.
            return classNames;
        }
    }

    public static byte[] readEntryBytes(ZipFile zipFile, ZipEntry entry) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(entry);
            return readAllBytes(inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static int dexIndexOf(String name) {
        return parseDexIndex(name);
    }

    public static String resolveDexPath(String rawPath, Context context) {
        // A non-empty explicit path is used as given; getDexMd5 checks afterwards that it exists.
        if (rawPath != null && rawPath.length() > 0) {
            return rawPath;
        }
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageCodePath();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static int parseDexIndex(String name) {
        // classes.dex counts as index 1 so that it sorts before classes2.dex.
        if ("classes.dex".equals(name)) {
            return 1;
        }
        try {
            // A name without the expected prefix and suffix, or whose middle is not a number that
            // fits in an int, sorts last via MAX_VALUE.
            return Integer.parseInt(name.substring("classes".length(), name.length() - ".dex".length()));
        } catch (Throwable ignored) {
            return Integer.MAX_VALUE;
        }
    }

}
