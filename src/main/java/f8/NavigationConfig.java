/*
 * Subclass of NaviParams that adds fields for a route shown by a scene. It is filled through a
 * nested builder that writes into one held instance and returns itself so calls can be chained.
 * Besides the new fields, the builder sets dispatchType, source and three of the four feature
 * switches it inherits. guidePointEnable and the other inherited fields keep their defaults.
 */
package f8;

/**
 * The navigation adapter's settings (see {@link NaviParams}) for a route a scene only shows: the
 * order and scene it belongs to, whether traffic is drawn and routes are cached, who asks (app,
 * request tag) and the kind of ride-sharing order.
 */
public class NavigationConfig extends NaviParams {
    /**
     * trafficEnabled, scene and cacheEnabled default to false and 0. The strings default to "".
     */
    public boolean trafficEnabled;
    public String appName = "";
    public String orderId = "";
    public int scene;
    public String driverPhone = "";
    public String extraParam = "";
    public String requestTag = "";
    public boolean cacheEnabled;
    public String hhSfcType = "";

    /** Builds the settings one at a time. */
    public static class Builder {
        /**
         * Every setter changes this single object in place, and build hands it out without
         * copying.
         */
        private final NavigationConfig config = new NavigationConfig();

        public Builder trafficEnabled(boolean value) {
            config.trafficEnabled = value;
            return this;
        }

        public Builder appName(String value) {
            config.appName = value;
            return this;
        }

        public Builder orderId(String value) {
            config.orderId = value;
            return this;
        }

        public Builder scene(int value) {
            config.scene = value;
            return this;
        }

        public Builder driverPhone(String value) {
            config.driverPhone = value;
            return this;
        }

        /**
         * dispatchType and source write fields declared in NaviParams.
         */
        public Builder dispatchType(String value) {
            config.dispatchType = value;
            return this;
        }

        public Builder extraParam(String value) {
            config.extraParam = value;
            return this;
        }

        public Builder source(String value) {
            config.source = value;
            return this;
        }

        public Builder requestTag(String value) {
            config.requestTag = value;
            return this;
        }

        public Builder cacheEnabled(boolean value) {
            config.cacheEnabled = value;
            return this;
        }

        public Builder yawResidentialEnable(boolean value) {
            config.yawResidentialEnable = value;
            return this;
        }

        public Builder newAccidentBubbleEnable(boolean value) {
            config.newAccidentBubbleEnable = value;
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean value) {
            config.newVecEnlargeMapEnable = value;
            return this;
        }

        public Builder hhSfcType(String value) {
            config.hhSfcType = value;
            return this;
        }

        /**
         * Repeated calls return the same object, which later setter calls still change.
         */
        public NavigationConfig build() {
            return config;
        }
    }
}
