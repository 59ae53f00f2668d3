/*
 * Mutable state for a station card: a first-pop flag that starts true, plus its callback.
 */
package r4;

public class StationCardState {
    public boolean isFirstPopStationCard = true;
    public StationCardCallback stationControllCallback;
}
