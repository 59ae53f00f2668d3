package provider;

import com.didi.map.sdk.assistant.business.AssistantReporter;

/**
 * The page id the assistant's reports carry for a page name: the self-navigation page, or the
 * self-driving page for any other.
 */
public final class PageIdMapper {
    private PageIdMapper() {
    }

    public static String toPageId(String pageName) {
        return "navi_page".equals(pageName) ? AssistantReporter.PAGEID_SELFNAVIFATION : AssistantReporter.PAGEID_SELFDRIVING;
    }
}
