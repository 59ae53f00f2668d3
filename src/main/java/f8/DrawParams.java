/*
 * Subclass of NaviParams that adds fields for a route that is drawn but not navigated. A nested
 * builder writes into one held instance and returns itself so calls can be chained. Besides the
 * new fields, the builder sets some inherited ones: dispatchType, the three feature switches, and
 * source, which setRemindText also writes. Other inherited fields keep their defaults.
 */
package f8;

/**
 * The navigation adapter's settings (see {@link NaviParams}) for a route that is only drawn, not
 * navigated: whether it is simulated, the order it belongs to (type, id, trip, dispatch), the text
 * shown with it and where the order came from.
 */
public class DrawParams extends NaviParams {
    /**
     * The booleans and ints start at false and 0. The strings start as "", so an unset string is
     * empty, and null only if a setter is given null.
     */
    public boolean simulateNav;
    public int orderType;
    public String orderId = "";
    public String extraInfo = "";
    public String remindText = "";
    public String dispatchId = "";
    public String orderIdExtra = "";
    public String tripId = "";
    public int sourceType;
    public boolean dolphin;

    /** Builds the settings one at a time. */
    public static class Builder {
        /**
         * Every setter writes into this one object. build returns it without copying, so a setter
         * called after build still changes the returned object.
         */
        private final DrawParams params = new DrawParams();

        public Builder setSimulateNav(boolean value) {
            params.simulateNav = value;
            return this;
        }

        public Builder setOrderType(int value) {
            params.orderType = value;
            return this;
        }

        public Builder setOrderId(String value) {
            params.orderId = value;
            return this;
        }

        public Builder setExtraInfo(String value) {
            params.extraInfo = value;
            return this;
        }

        public Builder setRemindText(String value) {
            params.remindText = value;
            params.source = value;
            return this;
        }

        public Builder setDispatchId(String value) {
            params.dispatchId = value;
            return this;
        }

        public Builder setOrderIdExtra(String value) {
            params.orderIdExtra = value;
            return this;
        }

        public Builder setTripId(String value) {
            params.tripId = value;
            return this;
        }

        public Builder setDispatchType(String value) {
            params.dispatchType = value;
            return this;
        }

        public Builder setSourceType(int value) {
            params.sourceType = value;
            return this;
        }

        public Builder dolphin(boolean value) {
            params.dolphin = value;
            return this;
        }

        public Builder yawResidentialEnable(boolean value) {
            params.yawResidentialEnable = value;
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean value) {
            params.newVecEnlargeMapEnable = value;
            return this;
        }

        public Builder newAccidentBubbleEnable(boolean value) {
            params.newAccidentBubbleEnable = value;
            return this;
        }

        /**
         * Calling build again returns the same instance.
         */
        public DrawParams build() {
            return params;
        }
    }
}
