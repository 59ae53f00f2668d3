/*
 * Gives callers one shared entry point for reading and writing whether privacy authorization has
 * been handled, and keeps the storage itself in the PrivacySpStore singleton. isPrivacyAgreed
 * reads the stored flag only in the app's main process.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * 操作隐私授权sp的util对外接口类
 */
final public class PrivacyPermisUtil {

    public static final String TAG = "HandlePrivacyPermisSpUtil ->";

    public static PrivacyPermisUtil instance;

    public final PrivacySpStore spStore;

    /**
     * Takes the store singleton once, so every call on this instance reuses the same
     * SharedPreferences objects.
     */
    public PrivacyPermisUtil() {
        spStore = PrivacySpStore.getInstance();
    }

    public static synchronized PrivacyPermisUtil getInstance() {
        if (instance == null) {
            instance = new PrivacyPermisUtil();
        }
        return instance;
    }

    public boolean isPrivacyAgreed() {
        // Outside the main process the stored flag is never read and the answer is always true.
        if (HHDriverApplication.getInstance().isMainProcess()) {
            return getInstance().isPrivacyHandled();
        }
        // 非主进程默认为true
        return true;
    }

    @SuppressLint("LongLogTag")
    public void log(String msg) {
    }

    /**
     * 查询签字状态
     */
    public boolean isPrivacyHandled() {
        return spStore.isPrivacyHandled();
    }

    /**
     * 用sp持久化存储签字记录
     */
    public void setPrivacyHandled(boolean isHandled) {
        spStore.setPrivacyHandled(isHandled);
    }
}
