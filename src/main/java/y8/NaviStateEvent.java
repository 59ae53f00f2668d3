package y8;

import com.didi.map.outer.model.Marker;

/**
 * Posted when the pick-up scene has drawn the pick-up marker, for the parts of the page that
 * place themselves by it.
 */
public class NaviStateEvent {
    private final Marker startMarker;

    public NaviStateEvent(Marker startMarker) {
        this.startMarker = startMarker;
    }

    public Marker getStartMarker() {
        return startMarker;
    }
}
