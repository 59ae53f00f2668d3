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

    public void setUpdateDistance(long update_distance_in_meters);

    public void setUpdateInterval(long update_interval_in_milliseconds);

    public void setLocationListener(LocationUpdateInternalListener listener);

    /**
     * The callback is separate from the listener set by setLocationListener.
     */
    void setLocationCallback(LocConfessor.RetrieveLocationCallback c);
}
