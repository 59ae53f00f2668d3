/*
 * Builds and holds one shared pair of configurations read from the device config store: a
 * scan-class settings object filled field by field, and a method-hook list produced by a parser.
 * The single instance is created on the first getInstance call, and its constructor runs load
 * once. Later callers read the two volatile fields. Calling load again replaces both fields with
 * freshly read values, and each assignment is seen by other threads.
 */
package com.didi.security.wireless.apollo.json;

import com.didi.security.wireless.apollo.json.bean.HookConfig;
import com.didi.security.wireless.apollo.json.bean.ScanClassConfig;
import com.didi.security.wireless.apollo.json.parser.ApolloConfigLoader;
import com.didi.security.wireless.apollo.json.parser.HookApolloConfigParser;

public final class ApolloConfigCenter {

    public static volatile ApolloConfigCenter instance;

    public volatile ScanClassConfig scanClassConfig = new ScanClassConfig();
    public volatile HookConfig hookConfig = HookConfig.empty();

    private ApolloConfigCenter() {
        load();
    }

    public static ApolloConfigCenter getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both passed the first check from each building an instance.
        if (instance == null) {
            synchronized (ApolloConfigCenter.class) {
                if (instance == null) {
                    instance = new ApolloConfigCenter();
                }
            }
        }
        return instance;
    }

    public ScanClassConfig getScanClassConfig() {
        return scanClassConfig;
    }

    public void load() {
        // Neither loader returns null here. A missing, blank or unreadable stored string gives a
        // default-constructed ScanClassConfig, or the empty HookConfig.
        scanClassConfig = ApolloConfigLoader.load(
                "wsg_scan_class_config",
                "config",
                ScanClassConfig.class
        );
        // 加载类方法配置信息
        hookConfig = ApolloConfigLoader.loadByParser(
                "wsg_check_method_info",
                "NL",
                new HookApolloConfigParser()
        );
    }

    public HookConfig getHookConfig() {
        return hookConfig;
    }



}
