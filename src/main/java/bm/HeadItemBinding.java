/*
 * Binds the head item layout: its ConstraintLayout root, also exposed as headRoot, and three text
 * views. inflate loads the layout and passes the root to bind. bind requires every view and
 * reports the first missing one by its resource name.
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

public final class HeadItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headRoot;

    @NonNull
    public final KfTextView txFinish;

    @NonNull
    public final KfTextView txRetry;

    @NonNull
    public final KfTextView txSummary;

    public HeadItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout headRoot,
        @NonNull KfTextView txFinish,
        @NonNull KfTextView txRetry,
        @NonNull KfTextView txSummary
    ) {
        this.rootView = rootView;
        this.headRoot = headRoot;
        this.txFinish = txFinish;
        this.txRetry = txRetry;
        this.txSummary = txSummary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root that bind needs; the
        // attach just after needs a non-null parent.
        View root = inflater.inflate(R.layout.hh_state_detection_item_head_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // headRoot is the root itself, cast before any lookup, so a root of another type
            // throws ClassCastException before any id is checked.
            ConstraintLayout headRoot = (ConstraintLayout) rootView;

            id = R.id.tx_finish;
            // The order of lookups decides which id is reported when several views are missing:
            // tx_finish, then tx_retry, then tx_summary.
            KfTextView txFinish = ViewBindings.findChildViewById(rootView, id);
            if (txFinish == null) {
                break missingId;
            }

            id = R.id.tx_retry;
            KfTextView txRetry = ViewBindings.findChildViewById(rootView, id);
            if (txRetry == null) {
                break missingId;
            }

            id = R.id.tx_summary;
            KfTextView txSummary = ViewBindings.findChildViewById(rootView, id);
            if (txSummary == null) {
                break missingId;
            }

            return new HeadItemBinding((ConstraintLayout) rootView, headRoot, txFinish, txRetry, txSummary);
        }
        // This is reached only through a break; for example, with tx_finish present and tx_retry
        // absent, id is R.id.tx_retry and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
