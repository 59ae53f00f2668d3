/*
 * Process-wide registry of toggle configs, each persisting its JSON snapshot in an app-private
 * file named KEY_PREFIX plus the config name. registerConfig loads the snapshot saved by an
 * earlier run into the config and deletes that file, then five seconds later, on a dedicated
 * handler thread, calls buildConfigJson and writes the result back. So during a launch a config
 * holds the values saved by the previous launch, and a launch whose save yields nothing leaves no
 * snapshot for the next. getConfig looks configs up by name in the map filled by registerConfig.
 */
package com.didi.security.wireless.apollo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.security.wireless.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SafetyApollo {
    public static final String KEY_PREFIX = "wsg_khporujx_";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public volatile static SafetyApollo instance;

    public Context context;
    public Handler handler = null;

    public SafetyApollo(Context ctx) {
        // A null context returns before the worker thread is created, leaving context and handler
        // null.
        if (ctx == null) {
            return;
        }
        this.context = ctx;


        HandlerThread thread = new HandlerThread("safety_apollo_thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    /**
     * 开关配置集合
     **/
    public final Map<String, ApolloConfig> configs = new HashMap<>();

    /**
     * 获取单例对象
     *
     * @param context 全局上下文
     * @return 单例对象
     */
    public static SafetyApollo getInstance(Context context) {
        // Only the first call's context is kept; later arguments are ignored once the instance
        // exists.
        if (instance == null) {
            synchronized (SafetyApollo.class) {
                if (instance == null) {
                    instance = new SafetyApollo(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册配置
     */
    public void registerConfig(ApolloConfig config) {
        if (config == null) {
            return;
        }

        String name = config.getName();

        // An empty result means no snapshot was found or reading failed; the config then keeps its
        // current json.
        String json = readFile(toStorageKey(name));
        if (!TextUtils.isEmpty(json)) {
            config.setJson(json);
            // The snapshot is deleted right after loading; the save scheduled below writes a fresh
            // one.
            deleteFile(toStorageKey(name));
        }

        scheduleSave(name, config);
        // A second config with the same name replaces the first in the map, while both scheduled
        // saves still run.
        configs.put(name, config);
    }

    /**
     * 通过配置名获取配置
     */
    public ApolloConfig getConfig(String name) {
        return configs.get(name);
    }

    public final String toStorageKey(String name) {
        return KEY_PREFIX + name;
    }

    public final void scheduleSave(final String key, final ApolloConfig config) {
        // Runs on the handler thread after 5000 ms; null or empty JSON skips the write.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String content = config.buildConfigJson();
                if (!TextUtils.isEmpty(content)) {
                    writeFile(toStorageKey(key), content);
                }
            }
        }, 5000);
    }

    /**
     * Lines are joined with \n and the last terminator is dropped, so a file holding "a\nb\n"
     * reads back as "a\nb"; any error, including a missing file, returns "".
     */
    public final String readFile(String fileName) {
        FileInputStream inStream = null;
        // 初始化返回值
        String ret = "";
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inStream = context.openFileInput(fileName);
            inputStreamReader = new InputStreamReader(inStream);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            boolean isFirstLine = true;
            // 分行读取
            while ((line = reader.readLine()) != null) {
                if (!isFirstLine) {
                    sb.append("\n");
                } else {
                    isFirstLine = false;
                }
                sb.append(line);
            }
            ret = sb.toString();
        } catch (Throwable th) {
            //ignore
        } finally {
            // Each close has its own guard so one failing close does not skip the others.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable th) {
                //ignore
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Throwable th) {
                //ignore
            }
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Throwable th) {
                //ignore
            }
        }
        return ret;
    }

    public final void writeFile(String fileName, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Default charset, as in readFile; MODE_PRIVATE replaces any existing content.
            fileOutputStream.write(content.getBytes());
        } catch (Throwable th) {
            //ignore
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Throwable th) {
                //ignore
            }
        }
    }

    public void deleteFile(String fileName) {
        try {
            File file = new File(context.getFilesDir(), fileName);
            file.delete();
        } catch (Throwable th) {
            //ignore
        }
    }


    /**
     * 通用的配置
     */
    public static abstract class ApolloConfig {
        /**
         * Stays null when registerConfig found no snapshot; the getters then fail to parse it,
         * log, and return their default or false.
         */
        public String json = null;

        public abstract String getName();

        public abstract String buildConfigJson();

        /**
         * 判断是否开启
         *
         * @return true 为开启，false 为关闭
         */
        public boolean isEnabled() {
            try {
                final JSONObject jsonBody = new JSONObject(json);
                // Only allow equal to exactly 1 counts as enabled; a missing key reads as 0.
                return 1 == jsonBody.optInt("allow");
            } catch (Throwable e) {
                Logger.log("WSGLOG", "ApolloGetToggle error " + e.getMessage());
            }
            return false;
        }

        public void setJson(@NonNull String json) {
            this.json = json;
        }

        public String getString(String key, String defaultVal) {
            try {
                // Parses json anew on every call; getString("field", "") on {"allow":0} returns
                // "".
                final JSONObject jsonBody = new JSONObject(json);
                return jsonBody.optString(key, defaultVal);
            } catch (Throwable e) {
                Logger.log("WSGLOG", "ApolloGetToggle error " + e.getMessage());
            }
            return defaultVal;
        }

        public int getInt(String key, int defaultVal) {
            try {
                final JSONObject jsonBody = new JSONObject(json);
                return jsonBody.optInt(key, defaultVal);
            } catch (Throwable e) {
                Logger.log("WSGLOG", "ApolloGetToggle error " + e.getMessage());
            }
            return defaultVal;
        }

        public final String getJson() {
            return json;
        }
    }
}
