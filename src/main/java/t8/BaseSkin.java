package t8;

/**
 * A navigation skin: maps a skin key to the resource id of its theme; fast mode changes some.
 */
public abstract class BaseSkin {
    public boolean isFastMode;

    /** The resource id of the key in this skin, or {@code def} for a key it does not know. */
    public abstract int getResourceId(String key, int def);

    public void setFastMode(boolean fastMode) {
        isFastMode = fastMode;
    }
}
