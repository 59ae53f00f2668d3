/*
 * Binds the picker wheel layout, whose root view is itself the number picker. No child lookup
 * happens, and both fields refer to one object. inflate creates the view, and bind wraps it after
 * a null check.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.view.picker.NumberPickerView;

public final class PickerWheelBinding implements ViewBinding {

    @NonNull
    public final NumberPickerView rootView;

    /**
     * Same object as rootView, because bind assigns the root to both fields.
     */
    @NonNull
    public final NumberPickerView picker;

    public PickerWheelBinding(@NonNull NumberPickerView rootView, @NonNull NumberPickerView picker) {
        this.rootView = rootView;
        this.picker = picker;
    }

    @Override
    @NonNull
    public NumberPickerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_picker_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerWheelBinding bind(@NonNull View rootView) {
        // Rejects a null root explicitly, with the message rootView. Casting null does not throw,
        // so without this check a binding with null fields would be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a NumberPickerView.
        NumberPickerView picker = (NumberPickerView) rootView;

        return new PickerWheelBinding((NumberPickerView) rootView,picker);
    }
}
