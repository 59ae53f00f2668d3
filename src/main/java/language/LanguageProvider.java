package language;

/** Tells the POI module the language the host app shows (a tag such as "zh-CN"). */
public interface LanguageProvider {
    String getLanguage();
}
