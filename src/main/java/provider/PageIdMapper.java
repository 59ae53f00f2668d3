package provider;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.AssistantReporter;

/** The page id the assistant's reports carry for a page name: the self navigation page or the self-driving pages. */
public class PageIdMapper {
    public static String toPageId(String pageName) {
        if (TextUtils.equals("navi_page", pageName)) {
            return AssistantReporter.PAGEID_SELFNAVIFATION;
        }
        return AssistantReporter.PAGEID_SELFDRIVING;
    }
}
