/*
 * Holds one presenter per page name in a process-wide static map; every method locks the class, so
 * calls from different threads do not interleave.
 */
package com.didi.map.sdk.assistant.orange;

import java.util.HashMap;
import java.util.Map;

/** The assistant entry presenter of each page, by page name. */
public class PresenterFactory {
    private static final Map<String, OrangePresenter> PRESENTERS = new HashMap<>();

    /**
     * A repeated page name replaces the presenter stored earlier.
     */
    public static synchronized void register(String pageName, OrangePresenter presenter) {
        PRESENTERS.put(pageName, presenter);
    }

    public static synchronized void unregister(String pageName) {
        PRESENTERS.remove(pageName);
    }

    public static synchronized OrangePresenter getPresenter(String pageName) {
        return pageName == null ? null : PRESENTERS.get(pageName);
    }
}
