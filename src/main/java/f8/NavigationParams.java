/*
 * Subclass of NaviParams with fields for the waiting-order scene, filled through a nested builder
 * that writes into one held instance and returns itself so calls can be chained. Besides the new
 * fields, the builder sets these inherited fields: thirdPartyNaviType, dispatchType, source and
 * three of the feature switches. The other inherited fields keep their defaults.
 */
package f8;

/**
 * Navigation adapter parameters as the waiting-order scene builds them: the {@link NaviParams} plus
 * the car's heading, the route id, order info, extra data, the session token and auto start.
 */
public class NavigationParams extends NaviParams {
    /**
     * This dolphin field is separate from DrawParams.dolphin; the two classes share only the
     * NaviParams fields.
     */
    public boolean dolphin;
    public float heading;
    public String routeId = "";
    public String orderInfo = "";
    public String extraData = "";
    public String tokenId = "";
    public boolean autoStart;

    /** Builds the parameters one setting at a time. */
    public static class Builder {
        /**
         * Each setter mutates this instance in place.
         */
        private final NavigationParams params = new NavigationParams();

        public Builder dolphin(boolean value) {
            params.dolphin = value;
            return this;
        }

        /**
         * thirdPartyNaviType, dispatchType, source and the switches below write fields declared in
         * NaviParams.
         */
        public Builder thirdPartyNaviType(int value) {
            params.thirdPartyNaviType = value;
            return this;
        }

        public Builder heading(float value) {
            params.heading = value;
            return this;
        }

        public Builder routeId(String value) {
            params.routeId = value;
            return this;
        }

        public Builder orderInfo(String value) {
            params.orderInfo = value;
            return this;
        }

        public Builder dispatchType(String value) {
            params.dispatchType = value;
            return this;
        }

        public Builder extraData(String value) {
            params.extraData = value;
            return this;
        }

        public Builder source(String value) {
            params.source = value;
            return this;
        }

        public Builder tokenId(String value) {
            params.tokenId = value;
            return this;
        }

        public Builder autoStart(boolean value) {
            params.autoStart = value;
            return this;
        }

        public Builder yawResidentialEnable(boolean value) {
            params.yawResidentialEnable = value;
            return this;
        }

        public Builder newAccidentBubbleEnable(boolean value) {
            params.newAccidentBubbleEnable = value;
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean value) {
            params.newVecEnlargeMapEnable = value;
            return this;
        }

        /**
         * Returns the held instance without copying, so later setter calls still change it.
         */
        public NavigationParams build() {
            return params;
        }
    }
}
