package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Names the type of a page (an activity or a fragment) for statistics: each business module gives
 * a {@link Fetcher} that knows its own pages; a page no fetcher knows has no type (null).
 */
public class PageTypeResolver {

    /** Knows the page types of one module's pages; null for a page that isn't one of them. */
    public interface Fetcher {
        String getActivityPageType(Activity activity);

        String getFragmentPageType(Fragment fragment);
    }

    private static final PageTypeResolver INSTANCE = new PageTypeResolver();

    private final List<Fetcher> fetchers = new CopyOnWriteArrayList<>();

    public static PageTypeResolver getInstance() {
        return INSTANCE;
    }

    /** The resolver itself, as the track service asks the page managers for theirs. */
    public PageTypeResolver getPageResolver() {
        return this;
    }

    public void addFetcher(Fetcher fetcher) {
        if (fetcher != null && !fetchers.contains(fetcher)) {
            fetchers.add(fetcher);
        }
    }

    public void removeFetcher(Fetcher fetcher) {
        fetchers.remove(fetcher);
    }

    public String resolvePageType(Activity activity) {
        for (Fetcher fetcher : fetchers) {
            String type = fetcher.getActivityPageType(activity);
            if (type != null) {
                return type;
            }
        }
        return null;
    }

    public String resolvePageType(Fragment fragment) {
        for (Fetcher fetcher : fetchers) {
            String type = fetcher.getFragmentPageType(fragment);
            if (type != null) {
                return type;
            }
        }
        return null;
    }
}
