/*
 * Inflates or wraps the bill-item row layout and gives typed references to its label, its unit
 * text, its editable value and the layout around that value. Both inflate overloads end in bind.
 * bind looks up each required child by ID in a fixed order and throws with that ID's resource name
 * as soon as one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class BillItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind casts the root view itself into this field
     * instead of searching for a child.
     */
    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView unit;

    @NonNull
    public final EditText value;

    @NonNull
    public final RelativeLayout valueLayout;

    public BillItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
            @NonNull TextView label, @NonNull TextView unit, @NonNull EditText value,
            @NonNull RelativeLayout valueLayout) {
        this.rootView = rootView;
        this.item = item;
        this.label = label;
        this.unit = unit;
        this.value = value;
        this.valueLayout = valueLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent with attach set to false, so parent only supplies layout params.
     * The view is attached by addView only when attachToParent is true, so parent must then be
     * non-null.
     */
    @NonNull
    public static BillItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_order_fragment_bill_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillItemBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that breaking out of the labeled block leaves
        // the first missing ID here for the error message.
        int id;
        missingId: {
            // This cast throws ClassCastException if the inflated root is not a LinearLayout.
            LinearLayout item = (LinearLayout) rootView;

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            id = R.id.value;
            EditText value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.value_layout;
            RelativeLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
            if (valueLayout == null) {
                break missingId;
            }

            return new BillItemBinding((LinearLayout) rootView, item, label, unit, value,
                    valueLayout);
        }
        // For example, if label is found but unit is not, id still equals R.id.unit. The message
        // then ends with a resource name of the form package:id/unit, and value and value_layout
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
