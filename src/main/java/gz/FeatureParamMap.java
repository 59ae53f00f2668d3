/*
 * A log parameter map with setters for three feature keys: "feature", "fc" and "ft".
 */
package gz;

public class FeatureParamMap extends LogParamMap {

    public void setFeature(int feature) {
        put("feature", feature);
    }

    public void setFc(String fc) {
        put("fc", fc);
    }

    public void setFt(String ft) {
        put("ft", ft);
    }
}
