/*
 * Mutable pair of a string and an int version, exposed both as public fields and through getters
 * and setters; nothing here compares or increments the version.
 */
package xs;

public class VersionedValue {

    public String value;
    public int version;

    public VersionedValue(String value, int version) {
        this.value = value;
        this.version = version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getVersion() {
        return version;
    }
}
