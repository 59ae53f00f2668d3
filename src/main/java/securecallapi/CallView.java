package securecallapi;

import android.view.View;

/** The view shown while a secure call is in progress. */
public interface CallView {

    View getView();
}
