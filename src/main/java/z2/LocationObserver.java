/*
 * Callback that receives each location a LocationProducer forwards after its status filter.
 */
package z2;

public interface LocationObserver {

    /**
     * Next location
     */
    void onLocation(k5.NavLocation location);
}
