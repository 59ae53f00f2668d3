/*
 * Immutable pair of tip text and a flag telling whether it should be shown.
 */
package y9;

public class TipInfo {
    public final String content;

    public final boolean show;

    public TipInfo(String content, boolean show) {
        this.content = content;
        this.show = show;
    }
}
