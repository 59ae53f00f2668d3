/*
 * Keeps privacy consent and launcher-flow state in two private SharedPreferences files behind a
 * lazily created singleton. The consent read prefers the flag in the first file and falls back to
 * a flag in the second file only while the first has no such key. Writes go only to the first
 * file, so after any setPrivacyHandled call the second file's flag is no longer consulted. The
 * launcher setup page is kept as a PageFlag int in the second file.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntDef;

import com.peltelin.driver.app.HHDriverApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐私授权sp存储管理
 */
final public class PrivacySpStore {

    public static final String PRIVACY_PERMIS_SP_NAME = "privacy_permis";

    public static final String PRIVACY_PERMIS_V2_SP_NAME = "privacy_permis_v2";

    public static final String LAUNCHER_SETUP_PAGE_KEY = "launcher_setup_page";

    public final SharedPreferences prefsV2;

    public static final String PRIVACY_HANDLED_KEY = "privacy_permis_handled";

    public static final String LOCAL_PROTOCOL_SIGN_FLAG_KEY = "local_protocol_sign_local_flag";

    public final SharedPreferences prefsV1;

    /**
     * 首次启动加载页。
     * @hide
     */
    public static final int LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG = 1;

    /**
     * 已弹出隐私授权框之后的引导/登陆页。
     * @hide
     */
    public static final int LAUNCHER_SETUP_PAGE_LOGIN = 2;

    /**
     * 用户已登陆，先进入浏览模式。
     * @hide
     */
    public static final int LAUNCHER_SETUP_PAGE_BROWSE = 3;

    /**
     * 倒计时页面等启动失败。
     * @hide
     */
    public static final int LAUNCHER_SETUP_PAGE_HOME = 4;

    public static PrivacySpStore sInstance;

    public PrivacySpStore() {
        prefsV1 = HHDriverApplication.getInstance().getSharedPreferences(PRIVACY_PERMIS_SP_NAME, Context.MODE_PRIVATE);
        prefsV2 = HHDriverApplication.getInstance().getSharedPreferences(PRIVACY_PERMIS_V2_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation ensures that concurrent first callers get the same instance and
     * both preference files are opened once.
     */
    public static synchronized PrivacySpStore getInstance() {
        if (sInstance == null) {
            sInstance = new PrivacySpStore();
        }
        return sInstance;
    }

    /**
     * 获取启动页展示的流程。
     */
    @PageFlag
    public int getLauncherSetupPage() {
        //第一次启动为默认值
        return prefsV2.getInt(LAUNCHER_SETUP_PAGE_KEY, LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
    }

    /**
     * 设置展示的流程。
     */
    @SuppressLint("ApplySharedPref")
    public void setLauncherSetupPage(@PageFlag int flag) {
        // commit writes synchronously, so the value is already persisted when this method returns.
        prefsV2.edit().putInt(LAUNCHER_SETUP_PAGE_KEY, flag).commit();
    }

    /**
     * 查询签字状态
     */
    public boolean isPrivacyHandled() {
        // contains separates a stored false from an absent key. For example, first file empty and
        // second flag true gives true, but first file false and second true gives false.
        if (prefsV1.contains(PRIVACY_HANDLED_KEY)) {
            return prefsV1.getBoolean(PRIVACY_HANDLED_KEY, false);
        }
        return prefsV2.getBoolean(LOCAL_PROTOCOL_SIGN_FLAG_KEY, false);
    }

    /**
     * 用sp持久化存储签字记录
     */
    @SuppressLint("ApplySharedPref")
    public void setPrivacyHandled(boolean isHandled) {
        // Writing this key makes the first file decide every later isPrivacyHandled call.
        prefsV1.edit().putBoolean(PRIVACY_HANDLED_KEY, isHandled).commit();
    }

    /**
     * With SOURCE retention the annotation only guides lint checks on the values 1 to 4; at
     * runtime any int can be stored and returned.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG, LAUNCHER_SETUP_PAGE_LOGIN, LAUNCHER_SETUP_PAGE_BROWSE, LAUNCHER_SETUP_PAGE_HOME})
    public @interface PageFlag{}
}
