package com.didi.map.sdk.assistant.orange;

import java.util.HashMap;
import java.util.Map;

/**
 * The assistant entry presenter of each page, by page name.
 */
public final class PresenterFactory {
    private static final Map<String, OrangePresenter> PRESENTERS = new HashMap<>();

    private PresenterFactory() {
    }

    public static synchronized void putPresenter(String pageName, OrangePresenter presenter) {
        PRESENTERS.put(pageName, presenter);
    }

    public static synchronized OrangePresenter getPresenter(String pageName) {
        return PRESENTERS.get(pageName);
    }
}
