/*
 * Holds route IDs and a timestamp. When it runs, it does not update the routes on the calling
 * thread; it hands itself to an UpdateRouteIdsRunnable posted on the work dispatcher.
 */
package j1;

import com.didi.flp.v3.VDRThreadDispatcherKt;

public class RouteUpdateTask implements Runnable {

    public final FlpEngine engine;

    public final long[] routeIds;

    public final long timestamp;

    public RouteUpdateTask(FlpEngine engine, long[] routeIds, long timestamp) {
        this.engine = engine;
        this.routeIds = routeIds;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {

        VDRThreadDispatcherKt.getWorkDispatcher().post(new UpdateRouteIdsRunnable(this));

            for (int i = 0; i < routeIds.length; i++) {
                long routeid = routeIds[i];
            }
    }
}
