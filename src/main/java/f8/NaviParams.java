/*
 * Holds a navigation adapter's settings as public mutable fields, filled through a nested builder.
 * The builder writes each value into one held instance and returns itself so calls can be chained.
 * DrawParams, NavigationConfig and NavigationParams extend this class and reuse its fields. Their
 * own builders set the inherited fields directly, so a new field here is reachable only where a
 * builder exposes it.
 */
package f8;

/**
 * How a navigation adapter draws and guides a route: auto start, outside navigation app, mode,
 * where the route comes from, session and trace ids, the route token and the feature switches.
 */
public class NaviParams {
    /**
     * The booleans and ints default to false and 0.
     */
    public boolean autoNav;
    public int thirdPartyNaviType;
    public int naviMode;
    public int routeSource;
    /**
     * The strings default to "", so unset ones are empty rather than null; a setter given null
     * makes them null.
     */
    public String sessionId = "";
    public String driverTraceId = "";
    public String dispatchType = "";
    public String passengerTraceId = "";
    public String source = "";
    public String routeToken = "";
    public boolean guidePointEnable;
    public boolean yawResidentialEnable;
    public boolean newAccidentBubbleEnable;
    public boolean newVecEnlargeMapEnable;

    /** Builds the parameters one setting at a time. */
    public static class Builder {
        /**
         * One instance for the builder's whole life. Each setter changes it in place, and a later
         * setter overwrites an earlier value for the same field.
         */
        private final NaviParams params = new NaviParams();

        public Builder autoNav(boolean value) {
            params.autoNav = value;
            return this;
        }

        public Builder thirdPartyNaviType(int value) {
            params.thirdPartyNaviType = value;
            return this;
        }

        public Builder naviMode(int value) {
            params.naviMode = value;
            return this;
        }

        public Builder routeSource(int value) {
            params.routeSource = value;
            return this;
        }

        public Builder sessionId(String value) {
            params.sessionId = value;
            return this;
        }

        public Builder driverTraceId(String value) {
            params.driverTraceId = value;
            return this;
        }

        public Builder dispatchType(String value) {
            params.dispatchType = value;
            return this;
        }

        public Builder passengerTraceId(String value) {
            params.passengerTraceId = value;
            return this;
        }

        public Builder source(String value) {
            params.source = value;
            return this;
        }

        public Builder routeToken(String value) {
            params.routeToken = value;
            return this;
        }

        public Builder guidePointEnable(boolean value) {
            params.guidePointEnable = value;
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
         * Returns the held instance without copying. Settings applied after build show up in the
         * returned object, and a second build returns the same object.
         */
        public NaviParams build() {
            return params;
        }
    }
}
