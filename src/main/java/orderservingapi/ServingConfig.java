/*
 * Immutable bundle of the three app-side hooks, assembled through the nested Builder; any setter
 * that was never called leaves its hook null.
 */
package orderservingapi;

/** What the app hands the order-serving component at start-up. */
public final class ServingConfig {

    private final BusinessCallbacks businessCallbacks;
    private final NetRequester netRequester;
    private final ViewFactory viewFactory;

    /**
     * The values are copied here, so later builder calls do not change a config that has already
     * been built.
     */
    private ServingConfig(Builder builder) {
        businessCallbacks = builder.businessCallbacks;
        netRequester = builder.netRequester;
        viewFactory = builder.viewFactory;
    }

    public BusinessCallbacks getBusinessCallbacks() {
        return businessCallbacks;
    }

    public NetRequester getNetRequester() {
        return netRequester;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    public static final class Builder {
        private BusinessCallbacks businessCallbacks;
        private NetRequester netRequester;
        private ViewFactory viewFactory;

        /**
         * Each setter returns the builder so calls can be chained; setting the same hook twice
         * keeps the last value.
         */
        public Builder setBusinessCallbacks(BusinessCallbacks businessCallbacks) {
            this.businessCallbacks = businessCallbacks;
            return this;
        }

        public Builder setNetRequester(NetRequester netRequester) {
            this.netRequester = netRequester;
            return this;
        }

        public Builder setViewFactory(ViewFactory viewFactory) {
            this.viewFactory = viewFactory;
            return this;
        }

        /**
         * Each call gives a new config built from the builder's current values.
         */
        public ServingConfig build() {
            return new ServingConfig(this);
        }
    }
}
