/*
 * A progress value paired with a source string; toString prints both.
 */
package d8;

public class BigViewProgressData {
    public float progress;
    public String source;

    @Override
    public String toString() {
        return "BigViewProgressData{" +
                "progress=" + progress +
                ", source='" + source + '\'' +
                '}';
    }
}
