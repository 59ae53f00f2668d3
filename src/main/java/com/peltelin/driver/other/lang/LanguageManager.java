/*
 * Chooses and applies the app's display language from a list of supported language-country tags
 * and keeps the choice in a preferences store under current_language. The singleton from
 * getInstance fixes the supported list and a default tag. setLanguage matches a requested tag to a
 * supported locale, writes it into the application resources' configuration and can also save it.
 * initLanguage applies the saved or matched language at startup and registers a receiver that
 * applies it again when the system locale changes. attachBaseContext wraps a Context with the same
 * matched locale, and parseLocale and localeToString convert between tags and Locale objects.
 */
package com.peltelin.driver.other.lang;

import ab0.PrefsStore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LanguageManager {

    public static final String LOCALE_ZH_CN = "zh-CN";
    public static final String LOCALE_PT_BR = "pt-BR";
    public static final String LOCALE_EN_US = "en-US";
    public static final String LOCALE_ES_MX = "es-MX";

    /* 调试用语言 */
    public static final String LOCALE_TS_NL = "ts-NL";

    public static final String PREFS_NAME = "language_data";

    /**
     * Only tags listed here can be matched; with zh-CN as the only entry, every request resolves
     * to zh-CN.
     */
    public static final String[] SUPPORTED_LOCALES = new String[]{
            LOCALE_ZH_CN
    };

    public final List<String> supportedLocales;

    public static LanguageManager instance = null;

    public final PrefsStore preferences;

    public final String defaultLanguage;

    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public LanguageManager() {
        // A non-empty array becomes a read-only list, while an empty or null one gets a mutable
        // list so the fallback below can add en-US.
        if (SUPPORTED_LOCALES != null && SUPPORTED_LOCALES.length > 0) {
            supportedLocales = Collections.unmodifiableList(Arrays.asList(SUPPORTED_LOCALES));
        } else {
            supportedLocales = new ArrayList<>();
        }

        preferences = PrefsStore.open(PREFS_NAME);

        /**
         * 语言列表为空时，使用 en-US 兜底，防止初始化失败
         */
        if (supportedLocales.isEmpty()) {
            supportedLocales.add(LOCALE_EN_US);
        }

        // zh-CN is chosen as the default whenever it is supported; otherwise the first supported
        // tag is used.
        String defaultLocate = null;
        for (String locate : supportedLocales) {
            if (locate != null && locate.equals(LOCALE_ZH_CN)) {
                defaultLocate = LOCALE_ZH_CN;
                break;
            }
        }
        if (defaultLocate == null) {
            defaultLocate = supportedLocales.get(0);
        }

        defaultLanguage = defaultLocate;
    }


    /**
     * locale转为 language-country 格式的字符串
     */
    public final String localeToString(Locale locale) {
        // Builds language-country, or only the language when there is no country: Locale(zh, CN)
        // gives zh-CN and Locale(en) gives en. A null locale or an empty language gives an empty
        // string.
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }

        String country = locale.getCountry();
        StringBuilder sb = new StringBuilder();
        sb.append(language);
        if (!TextUtils.isEmpty(country)) {
            sb.append("-").append(country);
        }

        return sb.toString();
    }

    public void switchLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // If the requested tag already equals the matched current language, the tag is only saved;
        // otherwise setLanguage applies it and saves it. Both calls go through the singleton
        // rather than through this object.
        String lang = LanguageManager.getInstance().getAvailableLanguage();
        if (!TextUtils.equals(lang, language)) {
            LanguageManager.getInstance().setLanguage(language, true);
        } else {
            saveLanguage(lang);
        }
    }

    public String setLanguage(String preferenceLanguage, boolean saveToPreferences) {
        if (TextUtils.isEmpty(preferenceLanguage)) {
            return "";
        }

        getSavedLanguage();

        String activeLanguage = null;
        Context applicationContext = HHDriverApplication.getInstance();
        // get the default configuration of the application
        // 获取默认配置
        Resources appResources = applicationContext.getResources();
        Configuration conf = appResources.getConfiguration();
        DisplayMetrics metrics = appResources.getDisplayMetrics();

        // find a supported locale that matches the selected language
        Locale prefLocale = matchSupportedLocale(parseLocale(preferenceLanguage));
        setConfigLocale(conf, prefLocale);

        // Reads back the configuration's first locale, so the tag saved and returned is the
        // matched one, not the requested one; updateConfiguration then pushes the change into the
        // application resources.
        Locale configLocale = getConfigLocale(conf);
        if (configLocale != null) {
            activeLanguage = localeToString(configLocale);
            if (saveToPreferences) {
                saveLanguage(activeLanguage);
            }

            appResources.updateConfiguration(conf, metrics);
        }

        if (TextUtils.isEmpty(activeLanguage)) {
            activeLanguage = defaultLanguage;
        }

        return activeLanguage;
    }

    public final String getConfigLanguage() {
        // get the default configuration of the application
        Configuration appconfig = HHDriverApplication.getInstance().getResources().getConfiguration();
        // Returns the tag of the configuration's first locale, or null when the configuration has
        // none.
        Locale activeLocale = getConfigLocale(appconfig);
        if (activeLocale != null) {
            return localeToString(activeLocale);
        }

        return null;
    }

    public final String getAvailableLanguage() {
        Context applicationContext = HHDriverApplication.getInstance();

        String language = null;
        try {
            // get the default configuration of the application
            Resources appResources = applicationContext.getResources();
            Configuration appconfig = appResources.getConfiguration();
            // Any exception during the lookup is logged and answered with defaultLanguage, so
            // callers get a tag instead of an exception.
            Locale appLocale = getConfigLocale(appconfig);

            // find the supported locale the closest to the app settings
            Locale supportedLocale = matchSupportedLocale(appLocale);
            if (supportedLocale != null) {
                language = localeToString(supportedLocale);
            } else {
                language = defaultLanguage;
            }

        } catch (Exception e) {
            AppLogger.getLogger().logError("LanguageManager.getAvailableLanguage has exception," + e.toString());
            return defaultLanguage;
        }

        return language;
    }

    public final Locale parseLocale(String locale) {
        if (TextUtils.isEmpty(locale)) {
            return null;
        }

        String language = locale;
        String country = "";

        Locale newLocale = null;
        // Splits only when the hyphen is not the first character, and uses only the first two
        // parts. pt-BR gives Locale(pt, BR), en gives a language-only locale, and an empty country
        // part gives en-US.
        if (language.indexOf("-") > 0) {
            String[] lang = language.split("-");
            language = lang[0];
            country = lang[1];
            if (!TextUtils.isEmpty(country)) {
                newLocale = new Locale(language, country);
            } else {
                newLocale = new Locale("en", "US");
            }
        } else {
            newLocale = new Locale(language);
        }

        return newLocale;
    }

    public final Locale getConfigLocale(Configuration config) {
        if (config == null) {
            return null;
        }

        Locale locale = null;

        // Only the first entry of the list is used, which is the configuration's primary locale.
        LocaleList localeList = config.getLocales();
        if (localeList.size() > 0) {
            locale = localeList.get(0);
        }

        return locale;
    }

    public final void setConfigLocale(Configuration config, Locale locale) {
        if (config == null || locale == null) {
            return;
        }

        config.setLocale(locale);
    }

    /**
     * match the selected locale to a supported locale
     * 1.match language-country locale
     * 2.match language only locale
     * 3.use default locale
     *
     * @param initLocale the locale identifier like: language-country
     * @return the matched supported locale
     */
    public final Locale matchSupportedLocale(Locale initLocale) {
        String initLang = initLocale.getLanguage();
        String initCountry = initLocale.getCountry();

        Locale prefLocale = null;

        // Scans in list order: the first entry with the same language is remembered, and an entry
        // whose country also matches replaces it and ends the loop. With only zh-CN supported, a
        // zh-TW request keeps zh-CN as the language match, while en-US matches nothing and falls
        // back to the default tag.
        for (String loc : supportedLocales) {
            Locale locale = parseLocale(loc);

            String language = locale.getLanguage();
            String country = locale.getCountry();

            if (!TextUtils.equals(language, initLang)) {
                continue;
            }

            // set preferences Locale as first match
            if (prefLocale == null) {
                prefLocale = locale;
            }

            // match the country
            if (TextUtils.equals(country, initCountry)) {
                prefLocale = locale;
                break;
            }
        }

        if (prefLocale == null) {
            prefLocale = parseLocale(defaultLanguage);
        }

        return prefLocale;
    }

    public String getCurrentLanguage() {
        // A saved tag wins; an empty one means nothing has been saved, and the tag matched from
        // the current configuration is used instead.
        String language = getSavedLanguage();
        if (TextUtils.isEmpty(language)) {
            return getAvailableLanguage();
        }
        return language;
    }

    /**
     * 初始化语言，并注册系统语言变更的监听
     */
    public void initLanguage() {
        String locate = getConfigLanguage();
        String language = getSavedLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getAvailableLanguage();
        }
        // Applies the language only when it differs from the configured one, and passes false so
        // this startup choice is not written to preferences.
        if (!TextUtils.isEmpty(language) && !TextUtils.equals(language, locate)) {
            setLanguage(language, false);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // It is registered on the application context, so the system ACTION_LOCALE_CHANGED
        // broadcast reaches it.
        HHDriverApplication.getInstance().registerReceiver(localeReceiver, intentFilter);
    }

    /**
     * 广播接收器
     */
    public final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each ACTION_LOCALE_CHANGED broadcast applies the saved or matched language again;
            // because no activity is passed, nothing is recreated.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                onLocaleChanged(null, false);
            }
        }
    };

    public final void saveLanguage(String language) {
        preferences.putString("current_language", language);
    }

    /**
     * Makes the same comparison as initLanguage; recreate takes effect only with a non-null
     * activity that is not finishing, so its views reload with the new resources.
     */
    public void onLocaleChanged(Activity activity, boolean recreate) {
        String locate = getConfigLanguage();
        String language = getSavedLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getAvailableLanguage();
        }
        if (!TextUtils.isEmpty(language) && !TextUtils.equals(locate, language)) {
            AppLogger.getLogger().logInfo(LanguageManager.class.getSimpleName() + "_" + locate + "_" + language);
            setLanguage(language, false);
            if (recreate && activity != null && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    /**
     * Only saves ts-NL and does not apply it. It takes effect the next time a saved tag is read,
     * for example in attachBaseContext, where matching against the supported list decides the
     * locale actually used.
     */
    public void applyDebugTsLanguage() {
        if (HHDriverApplication.getInstance().isDebuggable()) {
            saveLanguage(LOCALE_TS_NL);
        }
    }

    /**
     * In debuggable builds, applies en-US and saves the matched tag, which is the default whenever
     * en-US is not supported.
     */
    public void applyDebugEnglish() {
        if (HHDriverApplication.getInstance().isDebuggable()) {
            setLanguage(LOCALE_EN_US, true);
        }
    }

    /**
     * 返回应用了当前语言配置的 Context
     */
    public Context attachBaseContext(Context context) {

        if (context == null) {
            return null;
        }

        // 应用Configuration

        getConfigLanguage();
        // Uses the same choice as getCurrentLanguage: the saved tag, or else the tag matched from
        // the configuration.
        String language = getSavedLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getAvailableLanguage();
        }

        Resources resources = context.getResources();
        // setLocales also replaces the whole list, so only the matched locale stays in the wrapped
        // Context. A copy of the Configuration returned by getResources is changed.
        Locale prefLocale = matchSupportedLocale(parseLocale(language));
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(prefLocale);
        configuration.setLocales(new LocaleList(prefLocale));

        Context wrapContext = context.createConfigurationContext(configuration);
        return wrapContext;
    }

    /**
     * An empty string means no language has been saved yet.
     */
    public final String getSavedLanguage() {
        return preferences.getString("current_language", "");
    }

    /**
     * Parses the current tag, so a saved tag without a hyphen gives a language-only locale.
     */
    public Locale getCurrentLocale() {
        return parseLocale(getCurrentLanguage());
    }


}
