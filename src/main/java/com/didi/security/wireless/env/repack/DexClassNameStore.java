/*
 * Caches the class names found in the app's base and split APKs, read through DexFile and passed
 * through the configured prefix filter. getInstance creates one process-wide instance. It stores
 * the list with a signature built from each APK's path, size and modification time. getClassNames
 * recomputes the signature on every call and rescans only when the signature has changed or
 * clearCache has reset both fields. passesFilter is also used by ApkDexMd5.
 */
package com.didi.security.wireless.env.repack;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DexClassNameStore {

    /**
     * Written under double-checked locking; volatile makes the fully built instance visible to
     * other threads.
     */
    public static volatile DexClassNameStore sharedInstance;

    public final Context appContext;
    public volatile List<String> cachedClassNames;
    public volatile String cachedSignature;

    public DexClassNameStore(Context context) {
        // The first getInstance call fixes this context; contexts passed on later calls are
        // ignored.
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    public static DexClassNameStore getInstance(Context context) {
        if (sharedInstance == null) {
            synchronized (DexClassNameStore.class) {
                if (sharedInstance == null) {
                    sharedInstance = new DexClassNameStore(context);
                }
            }
        }
        return sharedInstance;
    }

    public void clearCache() {
        // Both fields are cleared under the same lock as the rebuild, so a rebuild never pairs a
        // list with a stale signature.
        synchronized (this) {
            cachedClassNames = null;
            cachedSignature = null;
        }
    }

    public List<String> getClassNames() {
        if (appContext == null) {
            return Collections.emptyList();
        }

        // The signature is computed outside the lock, which costs a file stat per APK on every
        // call.
        String signature = getSourceSignature(appContext);
        List<String> current = cachedClassNames;
        // Lock-free fast path. A null signature never matches, so while getApplicationInfo fails,
        // every call rescans.
        if (current != null && signature != null && signature.equals(cachedSignature)) {
            return current;
        }

        synchronized (this) {
            // Checked again because another thread may have rebuilt the cache while this one
            // waited for the lock.
            if (cachedClassNames != null && signature != null && signature.equals(cachedSignature)) {
                return cachedClassNames;
            }
            // The list is wrapped as unmodifiable because the cached instance is shared with every
            // caller.
            cachedClassNames = Collections.unmodifiableList(collectClassNames(appContext));
            cachedSignature = signature;
            return cachedClassNames;
        }
    }

    public static List<String> collectClassNames(Context context) {
        // LinkedHashSet drops names repeated across base and split APKs while keeping first-seen
        // order.
        Set<String> out = new LinkedHashSet<>();
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return new ArrayList<>(out);
            }
            collectDexClassNames(appInfo.sourceDir, out);
            String[] splitSources = appInfo.splitSourceDirs;
            if (splitSources != null) {
                for (String splitSource : splitSources) {
                    collectDexClassNames(splitSource, out);
                }
            }
        } catch (Throwable ignored) {
        }
        return new ArrayList<>(out);
    }

    public static String getSourceSignature(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            StringBuilder signature = new StringBuilder();
            appendFileSignature(signature, appInfo.sourceDir);
            String[] splitSources = appInfo.splitSourceDirs;
            if (splitSources != null) {
                for (String splitSource : splitSources) {
                    appendFileSignature(signature, splitSource);
                }
            }
            return signature.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Appends "path#length#lastModified;" for each APK, or "path#-1#-1;" when the file is missing,
     * so any replaced or resized APK changes the signature.
     */
    public static void appendFileSignature(StringBuilder signature, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        signature.append(path)
                .append('#')
                .append(file.exists() ? file.length() : -1L)
                .append('#')
                .append(file.exists() ? file.lastModified() : -1L)
                .append(';');
    }

    public static void collectDexClassNames(String path, Set<String> out) {
        if (path == null || path.length() == 0) {
            return;
        }
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            return;
        }
        // Read again for each APK; passesFilter loops over its filter array.
        ScanClassConfig scanClassConfig = ApolloConfigCenter.getInstance().getScanClassConfig();

        DexFile dexFile = null;
        try {
            // A failure to open or enumerate one APK is swallowed, keeping names from the earlier
            // APKs.
            dexFile = new DexFile(path);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                if(passesFilter(className, scanClassConfig.filter)){
                    out.add(className);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * 过滤指定包名
     */
    public static boolean passesFilter(String clazz, String[] clazzFilters) {
        // A name is kept only if it is non-empty and starts with none of the prefixes; with filter
        // {"android."}, "android.app.X" is dropped, and an empty filter array keeps every name.
        if (clazz == null || clazz.isEmpty()) {
            return false;
        }
        for (String filter : clazzFilters) {
            if (clazz.startsWith(filter)) {
                return false;
            }
        }
        return true;
    }
}
