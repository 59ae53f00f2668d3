package u8;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * A scene's view on the map: it tells its listener (the scene's presenter) what the user does and
 * gives the context, map and page it stands on.
 *
 * @param <T> the listener the view reports to
 */
public interface NavigationView<T> {

    void setListener(T listener);

    Context getContext();

    MapView getMapView();

    /** The page the view stands on; scene views narrow the type. */
    Object getMainView();
}
