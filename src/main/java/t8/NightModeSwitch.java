package t8;

/**
 * A night skin whose table answers by attribute name (v9.NightModeResources): as a skin it gives
 * the night resource of a key, or the default for a key the table does not know.
 */
public abstract class NightModeSwitch extends BaseSkin {

    public abstract int resolveNightResource(String attrName, int defaultResourceId);

    @Override
    public int getResourceId(String key, int def) {
        return resolveNightResource(key, def);
    }
}
