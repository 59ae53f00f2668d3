package language;

import java.util.Locale;

/** The language the POI requests send ("lang"), as the host's language source gives it. */
public class LanguageHelper {

    private static final LanguageHelper INSTANCE = new LanguageHelper();

    public static LanguageHelper getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return LanguageManager.getInstance().getLanguage();
    }

    /** The locale of that language; the phone's while the host gives none. */
    public static Locale getLocale() {
        String language = getInstance().getLanguage();
        return language.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(language);
    }
}
