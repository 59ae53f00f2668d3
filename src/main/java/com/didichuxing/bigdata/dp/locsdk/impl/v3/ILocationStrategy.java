package com.didichuxing.bigdata.dp.locsdk.impl.v3;

 /**
  * Lifecycle of one location strategy; it is set up through init and start, and released through
  * stop and destroy.
  */
 interface ILocationStrategy {

    public void destroy();

    public void stop();

    public void start();

    public void init();

    public void appendDebugInfo(StringBuilder sb);

    default void setUpdateDistance(long update_distance_in_meters) {
    }

    public void setUpdateInterval(long update_interval_in_milliseconds);

    public void setLocationListener(LocationUpdateInternalListener listener);

    /**
     * The callback is separate from the listener set by setLocationListener.
     */
    default void setLocationCallback(LocConfessor.RetrieveLocationCallback c) {
    }

    /** Starts or stops the strategy as the location switch stands, and applies the interval. */
    void refreshConfig(long intervalMillis);

    /** One fix for the callback: the last good one, or one located anew. */
    void requestLocation(LocConfessor.RetrieveLocationCallback callback);
}
