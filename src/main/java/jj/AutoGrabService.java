package jj;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Taking orders on the way (auto grab) as the home statistics ask it for the names
 * of its pages.
 */
public final class AutoGrabService {

    private static final AutoGrabService INSTANCE = new AutoGrabService();

    public final StatisticsHelper statisticsHelper = new StatisticsHelper();

    private AutoGrabService() {
    }

    public static AutoGrabService getInstance() {
        return INSTANCE;
    }

    /** Page names for statistics; null for pages that are not auto grab pages. */
    public final class StatisticsHelper {
        @Nullable
        public String getPageName(Fragment fragment) {
            // Auto grab has no pages of its own in this app.
            return null;
        }
    }
}
