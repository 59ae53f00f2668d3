/*
 * Holds one string value, set at construction, returned by getValue.
 */
package component;

public class SceneKey {
    public String value;

    public SceneKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
