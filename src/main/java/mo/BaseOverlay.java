package mo;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * An overlay with its options (the map it draws on); it takes taps on the map.
 */
public class BaseOverlay extends MapOverlay {

    public final Options mapOptions;

    public BaseOverlay(Context context, Options options) {
        super(context, options);
        this.mapOptions = options;
    }

    public BaseOverlay(Context context, MapHolder holder) {
        super(context, holder);
        this.mapOptions = holder instanceof Options ? (Options) holder : new Options(holder == null ? null : holder.getMap());
    }

    /** The overlay's options: the map it draws on. */
    public static class Options implements MapHolder {
        public final DidiMap map;

        public Options(DidiMap map) {
            this.map = map;
        }

        @Override
        public DidiMap getMap() {
            return map;
        }
    }

    /** A tap on the map; true when the overlay handled it. */
    public boolean onMapClick(LatLng point, DidiMap map) {
        return false;
    }

    /** Brings the outline of the points into the map's view. */
    public void drawOutline(List<LatLng> points, DidiMap map) {
        zoomToPoints(points, map);
    }
}
