package t8;

/**
 * A navigation skin: maps a skin key to the resource id of its theme; fast mode changes some.
 */
public abstract class BaseSkin {
    public boolean isFastMode;

    /** The resource id of the key in this skin, or {@code def} for a key it does not know. */
    public abstract int getResourceId(String key, int def);

    /** The resource id of the key in this skin, 0 for a key it does not know. */
    public int getResourceId(String key) {
        return getResourceId(key, 0);
    }

    /** The resource id of the key in this skin, 0 for a key it does not know. */
    public int getResId(String key) {
        return getResourceId(key, 0);
    }

    public void setFastMode(boolean fastMode) {
        isFastMode = fastMode;
    }
}
