/*
 * Binds the no-network item layout, a ConstraintLayout root with three text views, into final
 * fields. inflate loads the layout and passes the root to bind. bind looks up btSetting, txContent
 * and txTitle in that order and builds the binding only if all three exist, otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class NoNetItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final KfTextView btSetting;

    @NonNull
    public final KfTextView txContent;

    @NonNull
    public final KfTextView txTitle;

    public NoNetItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull KfTextView btSetting,
        @NonNull KfTextView txContent,
        @NonNull KfTextView txTitle
    ) {
        this.rootView = rootView;
        this.btSetting = btSetting;
        this.txContent = txContent;
        this.txTitle = txTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoNetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoNetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root; a given parent only supplies
        // layout params, and attaching below needs it to be non-null.
        View root = inflater.inflate(R.layout.hh_state_detection_item_no_net_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoNetItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block past the return, so the throw below runs only
        // for a missing view.
        missingId: {
            id = R.id.bt_setting;
            KfTextView btSetting = ViewBindings.findChildViewById(rootView, id);
            if (btSetting == null) {
                break missingId;
            }

            id = R.id.tx_content;
            KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
            if (txContent == null) {
                break missingId;
            }

            id = R.id.tx_title;
            KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
            if (txTitle == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, and it throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new NoNetItemBinding((ConstraintLayout) rootView, btSetting, txContent, txTitle);
        }
        // If bt_setting and tx_content are found but tx_title is not, id is R.id.tx_title, and
        // getResourceName gives its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
