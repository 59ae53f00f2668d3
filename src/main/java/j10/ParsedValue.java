/*
 * Plain value holder filled by ValueParser.parse with a name, start and end floats, and a label.
 * The fields are public and mutable, and the getters return them unchanged.
 */
package j10;

public class ParsedValue {

    public String name;
    public float startValue;
    public float endValue;
    public String label;

    public ParsedValue(String name, float startValue, float endValue, String label) {
        this.name = name;
        this.startValue = startValue;
        this.endValue = endValue;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getEndValue() {
        return endValue;
    }

    public float getStartValue() {
        return startValue;
    }

    public String getName() {
        return name;
    }
}
