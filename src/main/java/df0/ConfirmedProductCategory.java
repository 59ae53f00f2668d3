/*
 * Holds one process-wide selected product category, "default" until reassigned, and decides
 * whether a requested category agrees with it. The shared instance is created lazily by
 * getInstance; both the category field and the two constant strings are public and mutable, so any
 * caller can change what matches compares against.
 */
package df0;

import android.text.TextUtils;

public class ConfirmedProductCategory {
    public String category;
    public static String DEFAULT_CATEGORY = "default";
    public static String ALL_CATEGORY = "all";

    public ConfirmedProductCategory() {
        category = DEFAULT_CATEGORY;
    }

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * an object whose constructor has not finished.
     */
    public static volatile ConfirmedProductCategory instance;

    public static ConfirmedProductCategory getInstance() {
        if (instance == null) {
            synchronized (ConfirmedProductCategory.class) {
                if (instance == null) {
                    instance = new ConfirmedProductCategory();
                }
            }
        }
        return instance;
    }


    /**
     * An empty or null argument and "default" behave the same: both match any category except
     * "default". For example, with category "all", matches("") and matches("default") are true and
     * matches("x") is false; with category "default", both are false.
     */
    public boolean matches(String safeCategory) {
        if (TextUtils.isEmpty(safeCategory)) {
            return !DEFAULT_CATEGORY.equals(category);
        }
        if (DEFAULT_CATEGORY.equals(safeCategory)) {
            return !safeCategory.equals(category);
        }
        // Any other name needs an exact, case-sensitive match; ALL_CATEGORY gets no special
        // treatment here.
        return safeCategory.equals(category);
    }

    @Override
    public String toString() {
        return "ConfirmedProductCategory{" +
                "category=" + category +
                '}';
    }
}
