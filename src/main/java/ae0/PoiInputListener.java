/*
 * Same as AddressEventListener except that it has no text-change event and adds onResult, which
 * carries an int code and a message.
 */
package ae0;

import android.widget.EditText;

import com.sdk.poibase.SolmeLioParam;

public interface PoiInputListener {
    void onCancel();

    void onFocusChanged(boolean hasFocus, EditText editText);

    void onPoiSelected(int type, SolmeLioParam param, String text);

    void onReset();

    void onResult(int code, String message);
}
