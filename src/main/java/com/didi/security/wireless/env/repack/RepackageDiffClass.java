/*
 * Works out which classes are loaded in this process but absent from the app's own dex files on
 * disk, and reports the difference as JSON. diffClasses reads the disk class names from
 * DexClassNameStore and gets in-memory names from collectClassInfo. That walks the context class
 * loader chain and every loader reachable from live threads, reading each DexFile through
 * reflection. The memory-minus-disk set becomes the injected list. When the remote ScanClassConfig
 * enables it, NativeEngine.getAllClass adds a second, native-side list. ScanClassConfig from
 * ApolloConfigCenter is read afresh at each step and controls filtering, loader-only modes and
 * report caps.
 */
package com.didi.security.wireless.env.repack;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.didi.security.NativeEngine;
import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.HiddenApiHelper;

import wv.Log2;

public class RepackageDiffClass {

    /**
     * Result holder filled by diffClasses; the size fields mirror the set sizes so formatResult
     * can skip empty sections without touching the sets.
     */
    public static class DiffResult {
        public int totalMemoryClassesFiltered;
        public int totalDiskClassesFiltered;
        public int injectedClassesSize;
        public int jvmInjectClassesSize;
        /**
         * Holds the toString of every loader seen, plus loader strings split out of native
         * results; it is a set, so repeated loaders collapse.
         */
        public HashSet<String> allClassLoaderInfo = new HashSet<String>();
        /**
         * Stays null unless the JVM scan ran, which is why hasInjectedClasses null-checks it.
         */
        public HashSet<String> jvmInjectClasses;
        public HashSet<String> injectedClasses = new HashSet<String>();
        public HashSet<String> diskClasses;
        public HashSet<String> memClasses;

        public JSONObject formatResult() {
            JSONObject ret = new JSONObject();
            try {
                // If reading the config or any put throws, the catch below returns whatever keys
                // were already added, so callers may get a partial object.
                ScanClassConfig scanClassConfig = ApolloConfigCenter.getInstance().getScanClassConfig();
                ret.put("memCount", totalMemoryClassesFiltered);
                ret.put("diskCount", totalDiskClassesFiltered);
                ret.put("injectCount", injectedClassesSize);
                ret.put("jvmInjectCount", jvmInjectClassesSize);

                JSONArray allLoaders = new JSONArray();
                for (String loader : allClassLoaderInfo) {
                    allLoaders.put(loader);
                }
                ret.put("allLoader", allLoaders);

                if (injectedClassesSize > 0) {
                    JSONArray injectJa = new JSONArray();
                    int count = 0;
                    for (String clazz : injectedClasses) {
                        count++;
                        // The counter is bumped before the check, so the loop stops once
                        // reportCount classes have been added; a reportCount of 0 or less yields
                        // an empty array. Set iteration order is unspecified, so which classes get
                        // reported is arbitrary.
                        if (count > scanClassConfig.reportCount) {
                            break;
                        }
                        injectJa.put(clazz);
                    }
                    ret.put("inject", injectJa);
                }
                if (jvmInjectClassesSize > 0) {
                    JSONArray jvmInjectJa = new JSONArray();
                    int count = 0;
                    for (String clazz : jvmInjectClasses) {
                        count++;
                        // Same cap and same arbitrary selection as the injected list above,
                        // applied separately, so each array holds up to reportCount entries.
                        if (count > scanClassConfig.reportCount) {
                            break;
                        }
                        jvmInjectJa.put(clazz);
                    }
                    ret.put("injectJvm", jvmInjectJa);
                }
                // Recomputed on every call through reflection on ActivityThread, so the factory
                // list reflects the process at format time, not at diff time.
                ret.put("factory", getAppComponentFactoryNames());
            } catch (Exception e) {
            }
            return ret;
        }

        public boolean hasInjectedClasses() {
            return !injectedClasses.isEmpty() || (jvmInjectClasses != null && !jvmInjectClasses.isEmpty());
        }

        @Override
        public String toString() {
            return "DiffResult{" +
                    "totalMemoryClassesFiltered=" + totalMemoryClassesFiltered +
                    ", totalDiskClassesFiltered=" + totalDiskClassesFiltered +
                    ", injectedClassesSize=" + injectedClassesSize +
                    ", jvmInjectClassesSize=" + jvmInjectClassesSize +
                    ", allClassLoaderInfo=" + allClassLoaderInfo +
                    ", jvmInjectClasses=" + jvmInjectClasses +
                    ", injectedClasses=" + injectedClasses +
                    ", diskClasses=" + diskClasses +
                    ", memClasses=" + memClasses +
                    '}';
        }
    }

    public static JSONObject getDexInfo(Context ctx) {
        // A null class list from the store is treated as empty, so the summary still reports dex
        // entries, and every parser class counts as only-in-parser.
        List<String> clses = DexClassNameStore.getInstance(ctx).getClassNames();
        JSONArray dexInfoJson = ApkDexMd5.getDexMd5(ctx, ctx.getApplicationInfo().sourceDir);
        HashSet<String> clsHs = new HashSet<String>();
        if (clses != null) {
            clsHs.addAll(clses);
        }
        return buildDexSummary(clsHs, dexInfoJson);
    }

    /**
     * Walks from the runtime class up through superclasses and takes the first declared field with
     * that name, so a subclass field shadows a same-named parent field. Returns null when no class
     * declares it; a null target throws before the loop.
     */
    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        Field field = null;
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                field = cls.getDeclaredField(fieldName);
                break;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        if (field != null) {
            field.setAccessible(true);
            return field.get(target);
        }
        return null;
    }

    public static void collectFromLoader(ClassLoader cLoader, Set<ClassLoader> visitedLoaders, Set<String> classNames) {
        // The loader is marked visited before recursing, so a loader reached again through a
        // parent chain or another thread is never rescanned and cycles cannot recurse forever.
        if (cLoader == null || visitedLoaders.contains(cLoader)) {
            return;
        }
        visitedLoaders.add(cLoader);

        // 先递归收集父 loader
        collectFromLoader(cLoader.getParent(), visitedLoaders, classNames);

        ScanClassConfig config = ApolloConfigCenter.getInstance().getScanClassConfig();
        // In loader-only mode the chain is still walked and recorded in visitedLoaders, so loader
        // names are reported but no class names are gathered.
        boolean onlyLoader = config.onlyLoader;
        if (onlyLoader) {
            return;
        }

        try {
            try {
                // Loaders whose description names dex paths under these system partitions are
                // skipped after being marked visited, so they still appear in the loader list but
                // contribute no classes. If toString throws, the inner catch logs it and scanning
                // goes on.
                if (cLoader.toString().contains("\"/apex/")
                        || cLoader.toString().contains("\"/product/")
                        || cLoader.toString().contains("\"/vendor/")
                        || cLoader.toString().contains("\"/system/")
                        || cLoader.toString().contains("\"/system_ext/")) {
                    Log2.log("忽略采集的classloader: " + cLoader.toString());
                    return;
                }
                Log2.log("在采集class信息了: " + cLoader.toString());
            } catch (Exception e) {
                Log2.log("采集class信息了错误: " + cLoader.getClass().getName());
            }

            // 处理 BaseDexClassLoader
            if (cLoader instanceof dalvik.system.BaseDexClassLoader) {
                // Reads the private pathList and its dexElements array; if either is absent or
                // null, the resulting exception is caught by the outer Throwable handler and
                // logged, keeping names already added.
                Object pathList = getFieldValue(cLoader, "pathList");
                Object[] dexElements = (Object[]) getFieldValue(pathList, "dexElements");
                for (Object element : dexElements) {
                    dalvik.system.DexFile dexFile = (dalvik.system.DexFile) getFieldValue(element, "dexFile");
                    if (dexFile != null) {
                        for (Enumeration<String> e = dexFile.entries(); e.hasMoreElements(); ) {
                            String className = e.nextElement();
                            // Only names passing the configured filter enter the set, so memory
                            // and disk sets must use the same filter for the difference to be
                            // meaningful.
                            if (DexClassNameStore.passesFilter(className, config.filter)) {
                                classNames.add(className);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log2.log("collectFromLoader错误: " + e.getLocalizedMessage());
        }
    }

    /**
     * 获取当前进程中所有已创建的 AppComponentFactory 的类名 (API 28+)
     * @return 包含所有 AppComponentFactory 类名的 JSONArray
     */
    public static JSONArray getAppComponentFactories() {
        JSONArray result = new JSONArray();
        // Below API 28 the empty array is returned without any reflection.
        if (Build.VERSION.SDK_INT < 28) {
            // Android 9 以下版本不支持 AppComponentFactory，直接返回空数组
            return result;
        }

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so invoke gets a null receiver.
            Object activityThread = currentActivityThreadMethod.invoke(null);

            Field packagesField = activityThreadClass.getDeclaredField("mPackages");
            packagesField.setAccessible(true);

            @SuppressWarnings("unchecked")
            Map<String, WeakReference<?>> packagesMap = (Map<String, WeakReference<?>>) packagesField.get(activityThread);

            // mPackages maps package names to weak references; cleared references are skipped. One
            // class name is added per loaded package, so the same factory class can appear more
            // than once.
            for (WeakReference<?> packageRef : packagesMap.values()) {
                Object loadedApk = packageRef.get();
                if (loadedApk != null) {
                    try {
                        Field factoryField = loadedApk.getClass().getDeclaredField("mAppComponentFactory");
                        factoryField.setAccessible(true);
                        Object factory = factoryField.get(loadedApk);
                        if (factory != null) {
                            result.put(factory.getClass().getName());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // An outer failure is logged and the names gathered before it are still returned.
            Log2.log("getAppComponentFactory异常: " + e.getMessage());
        }
        return result;
    }

    public static DiffResult diffClasses(Context context) {
        long startTime = System.currentTimeMillis();
        DiffResult diffResult = new DiffResult();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API 28 and up, before any of the reflective reads of private framework
            // fields that follow.
            HiddenApiHelper.exempt("");
        }
        ScanClassConfig scanClassConfig = ApolloConfigCenter.getInstance().getScanClassConfig();
        // 读取磁盘 dex 中记录的类名
        List<String> diskClassNames = DexClassNameStore.getInstance(context).getClassNames();
        HashSet<String> diskClasses = new HashSet<String>(diskClassNames == null ? new ArrayList<String>() : diskClassNames);

        Pair<HashSet<String>, HashSet<String>> memClassInfo = collectClassInfo(context);
        if (memClassInfo.first != null) {
            diffResult.allClassLoaderInfo.addAll(memClassInfo.first);
        }
        diffResult.totalMemoryClassesFiltered = memClassInfo.second.size();
        diffResult.memClasses = memClassInfo.second;
        diffResult.totalDiskClassesFiltered = diskClasses.size();
        diffResult.diskClasses = diskClasses;

        // Example: memory {A, B, C} and disk {A, B} give injected {C} with injectedClassesSize 1.
        // Classes on disk but not loaded are ignored here.
        HashSet<String> injectedClasses = new HashSet<String>(diffResult.memClasses);
        injectedClasses.removeAll(diskClasses);
        diffResult.injectedClasses = injectedClasses;
        diffResult.injectedClassesSize = injectedClasses.size();

        if (scanClassConfig.jvmEnable) {
            // The disk set, not the memory set, is passed to the native check. Its loader strings
            // join the same allClassLoaderInfo set as the Java-side ones.
            Pair<HashSet<String>, HashSet<String>> jvmClses = checkJvmClasses(diffResult.diskClasses, scanClassConfig);
            if (jvmClses.first != null) {
                diffResult.allClassLoaderInfo.addAll(jvmClses.first);
            }
            diffResult.jvmInjectClasses = jvmClses.second;
            diffResult.jvmInjectClassesSize = jvmClses.second.size();
        }
        long allTime = System.currentTimeMillis() - startTime;
        // Calling formatResult here also runs the AppComponentFactory lookup, so logging adds
        // reflective work to the timing path.
        Log2.log("class diff times: " + allTime + "\n" + diffResult.formatResult());
        Log2.log("class diff times: " + allTime + "\n" + scanClassConfig.toString());
        return diffResult;
    }

    public static void collectFromThreads(Set<ClassLoader> visitedLoaders, Set<String> classNames) {
        try {
            ScanClassConfig scanClassConfig = ApolloConfigCenter.getInstance().getScanClassConfig();
            boolean onlyLoader = scanClassConfig.threadOnlyLoader;
            // getAllStackTraces gives a snapshot of live threads; threads started later are not
            // seen.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // 使用对现有的classloader进行采集。
                addLoader(thread.getContextClassLoader(), visitedLoaders, classNames, onlyLoader);
                addLoader(thread.getClass().getClassLoader(), visitedLoaders, classNames, onlyLoader);
                addLoader(getRunnableLoader(thread), visitedLoaders, classNames, onlyLoader);
            }
        } catch (Exception e) {
            Log2.log("getClassLoaderForThread异常: " + e.getMessage());
        }
    }

    /**
     * In loader-only mode the loader alone is recorded, not its parents, and without a visited
     * check. A loader recorded this way is later skipped by collectFromLoader, so its classes are
     * never read.
     */
    public static void addLoader(ClassLoader loader, Set<ClassLoader> visitedLoaders, Set<String> classNames, boolean onlyLoader) {
        if (loader == null) {
            return;
        }
        if (onlyLoader) {
            visitedLoaders.add(loader);
        } else {
            collectFromLoader(loader, visitedLoaders, classNames);
        }
    }

    public static ClassLoader getRunnableLoader(Thread thread) {
        try {
            // Reads the private target field, the Runnable handed to the Thread constructor; any
            // failure, including a missing field, yields null.
            Field field = Thread.class.getDeclaredField("target");
            field.setAccessible(true);
            Object target = field.get(thread);
            if (target != null) {
                return target.getClass().getClassLoader();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static Pair<HashSet<String>, HashSet<String>> collectClassInfo(Context context) {
        HashSet<String> classNames = new HashSet<String>();
        HashSet<String> allLoaderClass = new HashSet<String>();

        // 从 context 的 ClassLoader 及各线程相关的 ClassLoader 收集
        Set<ClassLoader> visitedLoaders = new HashSet<ClassLoader>();
        // The context loader chain is scanned first, so the thread pass mostly finds only loaders
        // outside that chain.
        collectFromLoader(context.getClassLoader(), visitedLoaders, classNames);
        collectFromThreads(visitedLoaders, classNames);
        // Loaders include those skipped for system paths and those recorded in loader-only mode; a
        // throwing toString just omits that loader.
        for (ClassLoader loader : visitedLoaders) {
            try {
                allLoaderClass.add(loader.toString());
            } catch (Throwable e) {
            }
        }
        // first is the loader descriptions and second is the filtered class names; diffClasses
        // relies on this order.
        return new Pair<HashSet<String>, HashSet<String>>(allLoaderClass, classNames);
    }

    /**
     * 获取当前进程中所有 AppComponentFactory 的类名
     *
     * @return 包含 AppComponentFactory 类名的 JSONArray
     */
    public static JSONArray getAppComponentFactoryNames() {
        return getAppComponentFactories();
    }


    public static Pair<HashSet<String>, HashSet<String>> checkJvmClasses(HashSet<String> diskClses, ScanClassConfig scanClassConfig) {
        HashSet<String> injectCls = new HashSet<String>();
        HashSet<String> jvmClsLoaders = new HashSet<String>();

        // The disk names are passed as an array together with the filter, the count limit from
        // jvmCount, and the jvmLoader flag as 1 or 0.
        String[] clsArray = diskClses.toArray(new String[0]);

        long cTime = System.currentTimeMillis();
        String[] retCls = NativeEngine.getAllClass(clsArray, scanClassConfig.filter, scanClassConfig.jvmCount, scanClassConfig.jvmLoader ? 1 : 0);
        Log2.log("jvmti check end: " + (System.currentTimeMillis() - cTime));
        if (retCls != null) {
            for (String clazz : retCls) {
                // A null entry ends the loop, so nothing after the first null is read.
                if (clazz == null) {
                    break;
                }
                if (scanClassConfig.jvmLoader) {
                    // An entry "a|b" splits into exactly two parts and "b" is kept as loader info;
                    // entries with zero or several bars add no loader. The whole entry, including
                    // any suffix, still goes into injectCls.
                    String[] temp = clazz.split("\\|");
                    if (2 == temp.length) {
                        jvmClsLoaders.add(temp[1]);
                    }
                }
                injectCls.add(clazz);
            }
        }
        return new Pair<HashSet<String>, HashSet<String>>(jvmClsLoaders, injectCls);
    }

    /**
     * Compares names from the parsed dex array with the disk set. Example: parser {A, B, C} and
     * disk {B, C, D} give onlyInParserCount 1 and onlyInDexFileCount 1.
     */
    public static JSONObject buildDexSummary(HashSet<String> diskClasses, JSONArray dexArray) {
        JSONObject out = new JSONObject();
        try {
            HashSet<String> parserUnion = new HashSet<String>();
            JSONArray dexSummaryList = new JSONArray();

            // ---- 原生 dex 合集 ----
            for (int i = 0; i < dexArray.length(); i++) {
                JSONObject d = dexArray.optJSONObject(i);
                // Non-object entries are skipped and get no summary item.
                if (d == null) continue;

                JSONObject dexSummaryItem = new JSONObject();
                dexSummaryItem.put("name", d.optString("name"));
                dexSummaryItem.put("md5", d.optString("md5"));
                dexSummaryItem.put("classCount", d.optInt("classCount"));
                dexSummaryList.put(dexSummaryItem);

                JSONArray classes = d.optJSONArray("classes");
                if (classes != null) {
                    for (int j = 0; j < classes.length(); j++) {
                        // Missing or empty class names are dropped, so they never count toward
                        // parserCount.
                        String cls = classes.optString(j, null);
                        if (cls != null && cls.length() > 0) {
                            parserUnion.add(cls);
                        }
                    }
                }
            }

            // ---- 差集 2 个 ----
            HashSet<String> onlyInParser = new HashSet<String>(parserUnion);
            onlyInParser.removeAll(diskClasses);

            HashSet<String> onlyInDex = new HashSet<String>(diskClasses);
            onlyInDex.removeAll(parserUnion);

            // ---- 写入结果 ----
            out.put("parserCount", parserUnion.size());
            out.put("rawDiskCount", diskClasses.size());
            out.put("onlyInParserCount", onlyInParser.size());
            out.put("onlyInDexFileCount", onlyInDex.size());

            // 关键：只放摘要列表
            out.put("dexSummary", dexSummaryList);

        } catch (Throwable t) {
            try {
                // The second try keeps a failing put from escaping, so the method always returns
                // an object.
                out.put("error", String.valueOf(t));
            } catch (Throwable ignore) {
            }
        }

        return out;
    }
}
