package language;

/**
 * The POI module's language: the host sets a source (MapServiceProviderImpl sets one before each
 * search page), and the module's requests ask it for the language current at that time.
 */
public class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private volatile LanguageProvider source;

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public void setSource(LanguageProvider source) {
        this.source = source;
    }

    /** The source's language; "" while no source is set or it has none. */
    public String getLanguage() {
        LanguageProvider provider = source;
        String language = provider != null ? provider.getLanguage() : null;
        return language != null ? language : "";
    }
}
