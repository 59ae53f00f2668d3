package addresssdk;

import android.widget.EditText;

import com.sdk.poibase.SolmeLioParam;

/** The select page's header: what is typed in its city and address boxes and where the focus goes. */
public interface SolmeLioCallbacks {
    /** The city box's text changed (the city list filters by it). */
    void onSearchTextChanged(int type, String text);

    /** The address box's text changed: search it, or recommend for an empty box. */
    void onPoiSelected(int addressType, SolmeLioParam param, String text);

    /** The city box got the focus: show the city list. */
    void onSearchBack();

    /** The address box got the focus: leave the city list. */
    void onCancel();

    void onFocusChanged(boolean hasFocus, EditText editText);
}
