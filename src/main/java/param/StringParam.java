/*
 * Holds one name and value pair, fixed at construction, that getName and getValue hand back
 * unchanged as a Param.
 */
package param;

/**
 * A parameter with a plain string value.
 */
public class StringParam implements Param {

    private final String name;
    private final String value;

    public StringParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
