package component;

import android.content.Context;
import android.os.Bundle;

/**
 * A step of a verification scene (face, ID, H5 page...), found in the registry by its alias: it is
 * created with the scene's parameters and the callback that hears its result, and destroyed when the
 * scene leaves it.
 */
public interface Component {

    void onCreate(Context context, Bundle params, ComponentCallback callback);

    void onDestroy();
}
