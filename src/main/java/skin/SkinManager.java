package skin;

import t8.BaseSkin;
import t8.DaySkin;

/**
 * The guidance views' current skin: answers each skin key with the resource of the skin in use
 * (the day skin).
 */
public class SkinManager extends SkinProvider {
    private static final SkinManager INSTANCE = new SkinManager();

    public BaseSkin skin = DaySkin.getInstance();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** The skin table in use. */
    public static BaseSkin getCurrentSkin() {
        return INSTANCE.skin;
    }

    @Override
    public int lookup(String key, int defaultValue) {
        return skin.getResourceId(key, defaultValue);
    }
}
