/*
 * Gathers per-method info for each method the remote hook config names and appends one JSON object
 * per method to a JSONArray. When the config from ApolloConfigCenter is enabled,
 * HookMethodRegistry resolves methods for the app's version code and AppUtils.getMethodAddrInfo
 * supplies each entry. Elapsed time and the results are logged.
 */
package com.didi.security.wireless.env.hook;

import android.content.Context;

import com.didi.security.utils.AppUtils;
import com.didi.security.wireless.apollo.json.ApolloConfigCenter;
import com.didi.security.wireless.apollo.json.bean.HookConfig;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import s40.DeviceInfo;

import wv.Log2;

public class JavaHookCheck {
    public static JSONArray getHookInfo(Context context) {
        return getHookInfo(context, null);
    }

    public static JSONArray getHookInfo(Context context, JSONArray result) {
        long startTime = System.currentTimeMillis();

        // A caller-supplied array is appended to rather than replaced, so entries already in it
        // are kept and returned.
        if (null == result) {
            result = new JSONArray();
        }

        ApolloConfigCenter configUtils = ApolloConfigCenter.getInstance();
        HookConfig hookConfig = configUtils.getHookConfig();

        int checkCount = 0;
        if (hookConfig.isEnable()) {
            long versionCode = DeviceInfo.getVersionCode(context);
            HookMethodRegistry registry = new HookMethodRegistry(context, versionCode);
            List<Method> methods = registry.findMethods(hookConfig);

            //get hooked info
            for (Method m : methods) {
                JSONObject info = AppUtils.getMethodAddrInfo(m);

                // Methods for which getMethodAddrInfo returns null are neither counted nor added.
                if (null != info) {
                    checkCount++;
                    result.put(info);
                }
            }
        }

        long times = System.currentTimeMillis() - startTime;

        Log2.log("method check config :" + hookConfig.toString());
        // result.length() includes entries the caller passed in, so it can exceed checkCount: for
        // example, 3 existing entries plus 2 found gives 5.
        Log2.log("method check count :" + checkCount + " found hook count: " + checkCount + " total hook count: " + result.length() + " times: " + times + "\n"
                + result.toString());

        return result;
    }
}
