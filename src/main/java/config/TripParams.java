/*
 * Carries an order page's navigation inputs as an immutable snapshot built through the nested
 * Builder. The caller sets the values it knows on a Builder, with each setter returning the same
 * Builder for chaining. build then copies every value into the public final fields of a new
 * TripParams, and values never set keep the Builder's defaults.
 */
package config;

import com.didi.navi.outer.json.PageType;

/**
 * What an order page's navigation is built with: the order, its stage and page, where the
 * navigation was asked from and the features it runs with.
 */
public class TripParams {
    /**
     * Public and final, so readers take the values directly and none can change after
     * construction; pageType, the one reference that is not a String, is the same object the
     * Builder held.
     */
    public final boolean simulate;
    public final String navigationSource;
    public final String orderId;
    public final String navOrderId;
    public final int tripState;
    public final String sceneId;
    public final String dispatchType;
    public final String routeTag;
    public final int source;
    public final int bizType;
    public final boolean useOfflineRoute;
    public final boolean yawResidentialEnable;
    public final boolean newAccidentBubbleEnable;
    public final boolean newVecEnlargeMapEnable;
    public final PageType pageType;
    public final int pickUpTipTimes;
    public final String hhSfcType;

    /**
     * Copies the Builder's current values one by one, so later setter calls on the same Builder do
     * not reach a TripParams already built; calling it directly does the same as build.
     */
    public TripParams(Builder builder) {
        simulate = builder.simulate;
        navigationSource = builder.navigationSource;
        orderId = builder.orderId;
        navOrderId = builder.navOrderId;
        tripState = builder.tripState;
        sceneId = builder.sceneId;
        dispatchType = builder.dispatchType;
        routeTag = builder.routeTag;
        source = builder.source;
        bizType = builder.bizType;
        useOfflineRoute = builder.useOfflineRoute;
        yawResidentialEnable = builder.yawResidentialEnable;
        newAccidentBubbleEnable = builder.newAccidentBubbleEnable;
        newVecEnlargeMapEnable = builder.newVecEnlargeMapEnable;
        pageType = builder.pageType;
        pickUpTipTimes = builder.pickUpTipTimes;
        hhSfcType = builder.hhSfcType;
    }

    /**
     * Mutable and not synchronized; one Builder can produce several TripParams, each taking the
     * values set up to its own build call.
     */
    public static class Builder {
        private boolean simulate;
        /**
         * String fields start as empty strings rather than null, so a TripParams built without
         * them holds an empty string; passing null to a setter stores null anyway.
         */
        private String navigationSource = "";
        private String orderId = "";
        private String navOrderId = "";
        /**
         * Numbers default to 0 and flags (simulate and the feature switches) to false when their
         * setters are not called.
         */
        private int tripState;
        private String sceneId = "";
        private String dispatchType = "";
        private String routeTag = "";
        private int source;
        private int bizType;
        private boolean useOfflineRoute;
        private boolean yawResidentialEnable;
        private boolean newAccidentBubbleEnable;
        private boolean newVecEnlargeMapEnable;
        /**
         * The only field without a set default: it stays null unless pageType is called.
         */
        private PageType pageType;
        private int pickUpTipTimes;
        private String hhSfcType = "";

        /**
         * Each setter overwrites the previous value, so calling one twice keeps the last value,
         * and returns this so that calls chain.
         */
        public Builder simulate(boolean simulate) {
            this.simulate = simulate;
            return this;
        }

        public Builder navigationSource(String navigationSource) {
            this.navigationSource = navigationSource;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder navOrderId(String navOrderId) {
            this.navOrderId = navOrderId;
            return this;
        }

        public Builder tripState(int tripState) {
            this.tripState = tripState;
            return this;
        }

        public Builder sceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder dispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
            return this;
        }

        public Builder routeTag(String routeTag) {
            this.routeTag = routeTag;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder bizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder useOfflineRoute(boolean useOfflineRoute) {
            this.useOfflineRoute = useOfflineRoute;
            return this;
        }

        public Builder yawResidentialEnable(boolean yawResidentialEnable) {
            this.yawResidentialEnable = yawResidentialEnable;
            return this;
        }

        public Builder newAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
            this.newAccidentBubbleEnable = newAccidentBubbleEnable;
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
            this.newVecEnlargeMapEnable = newVecEnlargeMapEnable;
            return this;
        }

        public Builder pageType(PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder pickUpTipTimes(int pickUpTipTimes) {
            this.pickUpTipTimes = pickUpTipTimes;
            return this;
        }

        public Builder hhSfcType(String hhSfcType) {
            this.hhSfcType = hhSfcType;
            return this;
        }

        /**
         * For example, new Builder().orderId("a").tripState(2).build() yields orderId a, tripState
         * 2, an empty sceneId, source 0, simulate false and a null pageType.
         */
        public TripParams build() {
            return new TripParams(this);
        }
    }
}
