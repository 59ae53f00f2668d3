/*
 * Resolves a whole hook config into one flat list of methods. It skips everything when the config
 * is null or disabled, filters each item by its enable flag and the app's version code, and
 * appends whatever HookMethodFinder returns. Items that match no method are skipped.
 */
package com.didi.security.wireless.env.hook;

import android.content.Context;

import com.didi.security.wireless.apollo.json.bean.HookConfig;
import com.didi.security.wireless.apollo.json.bean.HookMethodConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HookMethodRegistry {
    public static final String TAG = "HookMethodRegistry";

    public final HookMethodFinder finder;
    public final long versionCode;

    public HookMethodRegistry(Context context, long versionCode) {
        this.finder = new HookMethodFinder(context);
        this.versionCode = versionCode;
    }

    /**
     * 将 JSON hook 配置解析为真实方法。
     */
    public List<Method> findMethods(HookConfig hookConfig) {
        // A disabled or null config yields an immutable empty list; otherwise callers get a fresh
        // ArrayList.
        if (hookConfig == null || !hookConfig.isEnable()) return Collections.emptyList();

        List<HookMethodConfig> items = hookConfig.getItems();
        List<Method> allMethods = new ArrayList<>();

        for (HookMethodConfig item : items) {
            if (!HookConfigFilter.matches(item, versionCode)) {
                continue;
            }
            List<Method> methods = finder.find(item);
            if (methods == null || methods.isEmpty()) {
                new StringBuilder().append("no method matched: id=").append(item.getId())
                        .append(", class=").append(item.getClassName())
                        .append(", method=").append(item.getMethodName());
                continue;
            }
            // There is no de-duplication, so two items that resolve to the same method add it
            // twice.
            allMethods.addAll(methods);
        }
        return allMethods;
    }
}
