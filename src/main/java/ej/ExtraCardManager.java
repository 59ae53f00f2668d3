package ej;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The extra card (the home page's middle card) as the home statistics ask it for the names
 * of its pages.
 */
public final class ExtraCardManager {

    private static final ExtraCardManager INSTANCE = new ExtraCardManager();

    public final StatisticsHelper statisticsHelper = new StatisticsHelper();

    private ExtraCardManager() {
    }

    public static ExtraCardManager getInstance() {
        return INSTANCE;
    }

    /** Page names for statistics; null for pages that are not extra card pages. */
    public final class StatisticsHelper {
        @Nullable
        public String getPageName(Fragment fragment) {
            // The extra card has no pages of its own in this app.
            return null;
        }
    }
}
