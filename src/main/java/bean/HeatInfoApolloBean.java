package bean;

/** The heat map's remote settings (HeatInfoApolloConfig): update interval in seconds, radius in metres, alpha, zoom. */
public class HeatInfoApolloBean {

    public long mFrequency = 180L;
    public int mMaxRadius = 50 * 1000;
    public double mHeatAlpha = 0.75;
    public int mZoom = 7;

    @Override
    public String toString() {
        return "HeatInfoApolloBean{frequency=" + mFrequency + ", maxRadius=" + mMaxRadius
                + ", heatAlpha=" + mHeatAlpha + ", zoom=" + mZoom + '}';
    }
}
