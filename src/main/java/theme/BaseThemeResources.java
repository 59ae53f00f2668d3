package theme;

import t8.BaseSkin;

/**
 * A skin's resource table read by key (the night table is NightThemeResources): getResId answers
 * the resource for a skin key, or the given default for a key it does not know.
 */
public abstract class BaseThemeResources extends BaseSkin {

    public abstract int getResId(String key, int defaultRes);

    @Override
    public int getResourceId(String key, int def) {
        return getResId(key, def);
    }
}
