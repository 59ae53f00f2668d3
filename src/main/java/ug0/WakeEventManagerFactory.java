/*
 * Builds the wake event channel and handles the wp.new. name prefix. hasPrefix treats null as
 * unprefixed, and stripPrefix removes the prefix, turning wp.new.start into start. create always
 * returns a new WakeEventManager.
 */
package ug0;

import jg0.Channel;
import pg0.Logger;

/**
 * 旧语音唤醒引擎使用的EventManager工厂。
 */
public class WakeEventManagerFactory {

    public static final String PREFIX_NEW_ENGINE = "wp.new.";

    public static final String KEY_USE_NEW_ENGINE = "use_new_engine";

    public static final String TAG = "EventManagerFactory";

    public static String stripPrefix(String name) {
        if (hasPrefix(name)) {
            return name.substring(PREFIX_NEW_ENGINE.length());
        }
        return name;
    }

    public static boolean hasPrefix(String name) {
        if (name == null) {
            return false;
        }
        return name.startsWith(PREFIX_NEW_ENGINE);
    }

    public static Channel create() {
        Logger.info(TAG + "Creating EventManagerWake (old engine)");
        return new WakeEventManager();
    }

}
