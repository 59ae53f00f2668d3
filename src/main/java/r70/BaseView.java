/*
 * Lets each view contract hand back the Android View it is drawn with.
 */
package r70;

import android.view.View;

public interface BaseView {

    View getView();
}
