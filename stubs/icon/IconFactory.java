package icon;

import com.didi.common.map.model.BitmapDescriptor;

/**
 * Stand-in for the map SDK's icon set: the icon of a type, a plain descriptor (nothing is drawn).
 */
public class IconFactory {

    public static BitmapDescriptor getIcon(int type) {
        return new BitmapDescriptor();
    }
}
