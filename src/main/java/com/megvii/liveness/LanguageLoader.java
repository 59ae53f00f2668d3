package com.megvii.liveness;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The pages' texts in the language a host asks: the host's resource directory may hold, per
 * language, a JSON file ("zh.json", "en.json": text key to text) whose texts replace the app's
 * own (DrawableLoader.getText); without one the app's texts stay.
 */
public final class LanguageLoader {
    private static final Map<String, String> texts = new HashMap<>();

    private LanguageLoader() {
    }

    public static synchronized void load(Context context, String resourceDirPath, String language, Runnable done) {
        texts.clear();
        if (!TextUtils.isEmpty(resourceDirPath) && !TextUtils.isEmpty(language)) {
            File file = new File(resourceDirPath, language + ".json");
            if (file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] data = new byte[(int) file.length()];
                    int read = 0;
                    while (read < data.length) {
                        int n = in.read(data, read, data.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        texts.put(key, json.optString(key));
                    }
                } catch (Exception e) {
                    texts.clear();
                }
            }
        }
        if (done != null) {
            done.run();
        }
    }

    /** The host's text under that key, or null when it gives none. */
    public static synchronized String text(String key) {
        return texts.get(key);
    }
}
