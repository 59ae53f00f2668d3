/*
 * Shows a list of strings on a single wheel inside a dialog, with a title, a confirm button and a
 * cancel button. The factory methods store the items, title and callback before any view exists.
 * onCreateView inflates the layout, and init binds the views, loads the items, applies the stored
 * selectedIndex, and then posts the ready notification. Confirm and cancel both dismiss the dialog
 * before calling the callback. Wheel changes go to onItemSelected for an ItemSelectedCallback and
 * to onSelectionChanged otherwise. The back key is always consumed, and it closes the dialog only
 * when cancelOnBack is set.
 */
package jv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.wheel.Wheel;

import java.util.List;

public class WheelPickerDialog extends BaseDialogFragment {

    /**
     * Receives the wheel view from a runnable posted at the end of init, so it runs after init and
     * onCreateView have returned.
     */
    public interface ReadyListener {
        void onReady(View view);
    }

    public interface PickerCallback {
        // called after the confirm button is clicked.
        void onConfirmed(int position);
        // called when the cancel button is clicked.
        void onCancel();
        // call when selection is changed.
        void onSelectionChanged(int position);
    }

    /**
     * When the callback implements this interface, wheel changes call onItemSelected with the
     * wheel view in place of onSelectionChanged, which is then never called for that callback.
     */
    public interface ItemSelectedCallback extends PickerCallback {
        void onItemSelected(View view, int position);
    }

    public Wheel wheel;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView titleView;
    public PickerCallback callback;
    public List<String> items;
    public String title;
    /**
     * Stores an index set before the view exists so that init can apply it; it defaults to 0.
     */
    public int selectedIndex;
    public ReadyListener readyListener;
    /**
     * Defaults to false, in which case the back key is swallowed and the dialog stays open.
     */
    public boolean cancelOnBack;

    public View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismisses first and then reads the index from the wheel, which is only non-null once
            // init has run.
            dismiss();
            if (callback != null) {
                callback.onConfirmed(wheel.getSelectedIndex());
            }
        }
    };

    public View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    public static WheelPickerDialog newInstanceNoTitle(List<String> items, PickerCallback callback) {
        // Passes an empty title, so the title view shows no text.
        return newInstance(items, "", callback);
    }

    public static WheelPickerDialog newInstance(List<String> items, String title, PickerCallback callback) {
        WheelPickerDialog dialog = new WheelPickerDialog();
        dialog.items = items;
        dialog.callback = callback;
        dialog.title = title;
        return dialog;
    }

    /**
     * Wires the inflated layout; setData comes before setSelectedIndex so that the stored index
     * refers to the loaded items.
     */
    private void init(View view) {
        confirmButton = (TextView) view.findViewById(R.id.yes);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        titleView = (TextView) view.findViewById(R.id.title);
        wheel = (Wheel) view.findViewById(R.id.simple_picker);

        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);

        wheel.setData(items);
        wheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int position) {
                // With no callback, wheel movements are ignored.
                if (callback == null) {
                    return;
                }
                if (callback instanceof ItemSelectedCallback) {
                    ((ItemSelectedCallback) callback).onItemSelected(wheel, position);
                } else {
                    callback.onSelectionChanged(position);
                }
            }
        });

        titleView.setText(title);

        wheel.setSelectedIndex(selectedIndex);

        // Posting queues the ready notification on the wheel's message queue instead of calling it
        // during view creation.
        wheel.post(new Runnable() {

            @Override
            public void run() {
                if (readyListener != null) {
                    readyListener.onReady(wheel);
                }
            }
        });
    }

    public Wheel getPicker() {
        return wheel;
    }

    public void setCancelOnBack(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
    }

    /**
     * Before onCreateView the index is only stored for init to use; afterwards it is also pushed
     * to the live wheel.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (wheel != null) {
            wheel.setSelectedIndex(index);
        }
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies style 0 with the PopDialog theme.
        this.setStyle(0,  R.style.PopDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dlg = getDialog();
        // Without a dialog no view is built and init never runs, so wheel and the buttons stay
        // null.
        if (dlg == null) {
            return null;
        }

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // is visible.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View root = inflater.inflate(R.layout.simple_picker_pop, null);
        init(root);
        setKeyEventListener();
        return root;
    }

    /**
     * Needs getDialog to be non-null, which onCreateView checks before calling it.
     */
    public final void setKeyEventListener() {
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelOnBack) {
                        dismiss();
                    }
                    // Consumes the back key whether or not the dialog closes; other keys return
                    // false and keep their default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
