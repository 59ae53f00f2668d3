/*
 * Callback contract for an address input: cancel, EditText focus changes, POI selection, reset and
 * text edits.
 */
package ae0;

import android.widget.EditText;

import com.sdk.poibase.SolmeLioParam;

public interface AddressEventListener {
    void onCancel();

    void onFocusChanged(boolean hasFocus, EditText editText);

    void onPoiSelected(int type, SolmeLioParam param, String text);

    void onReset();

    void onTextChanged(int addressType, String text);
}
