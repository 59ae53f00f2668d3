/*
 * Holds one mutable language setting, defaulting to "Java", shared through the eagerly created
 * INSTANCE. The public constructor still allows separate instances.
 */
package config;

public class LanguageConfig {
    public String language;

    public static final LanguageConfig INSTANCE = new LanguageConfig();

    public LanguageConfig(){
        this.language = "Java";
    }

    public static LanguageConfig getInstance(){
        return INSTANCE;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getLanguage(){
        return this.language;
    }
}
