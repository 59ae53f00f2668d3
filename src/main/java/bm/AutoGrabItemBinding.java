/*
 * Binds the views of the auto-grab item layout into typed final fields so callers reach them
 * without repeated lookups. Either inflate overload loads the layout and hands its root to bind.
 * bind looks up eight required children by id and builds the binding only when all of them exist.
 * The first missing child ends binding with a NullPointerException naming its id, and the root
 * must be a ConstraintLayout.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class AutoGrabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final KfTextView btSetting;

    @NonNull
    public final AutoFitNetImageView icTips;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llView;

    @NonNull
    public final KfTextView txContent;

    @NonNull
    public final KfTextView txContentTips;

    @NonNull
    public final KfTextView txTips;

    @NonNull
    public final KfTextView txTitle;

    /**
     * Stores the views as given with no checks; bind is the path that confirms each one is
     * non-null and found under the same root.
     */
    public AutoGrabItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull KfTextView btSetting,
        @NonNull AutoFitNetImageView icTips,
        @NonNull LinearLayout llContent,
        @NonNull LinearLayout llView,
        @NonNull KfTextView txContent,
        @NonNull KfTextView txContentTips,
        @NonNull KfTextView txTips,
        @NonNull KfTextView txTitle
    ) {
        this.rootView = rootView;
        this.btSetting = btSetting;
        this.icTips = icTips;
        this.llContent = llContent;
        this.llView = llView;
        this.txContent = txContent;
        this.txContentTips = txContentTips;
        this.txTips = txTips;
        this.txTitle = txTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no parent-derived layout params and stays detached.
     */
    @NonNull
    public static AutoGrabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoGrabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout's
        // own root, which bind needs; a given parent only supplies layout params, and attaching
        // happens just below.
        View root = inflater.inflate(R.layout.hh_state_detection_item_auto_grab_layout, parent, false);
        // Attaching needs a non-null parent; attachToParent true with a null parent fails with a
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoGrabItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block, while the success path returns
        // from inside it, so the throw below runs only when a view is missing.
        missingId: {
            id = R.id.bt_setting;
            KfTextView btSetting = ViewBindings.findChildViewById(rootView, id);
            if (btSetting == null) {
                break missingId;
            }

            id = R.id.ic_tips;
            AutoFitNetImageView icTips = ViewBindings.findChildViewById(rootView, id);
            if (icTips == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_view;
            LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
            if (llView == null) {
                break missingId;
            }

            id = R.id.tx_content;
            KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
            if (txContent == null) {
                break missingId;
            }

            id = R.id.tx_content_tips;
            KfTextView txContentTips = ViewBindings.findChildViewById(rootView, id);
            if (txContentTips == null) {
                break missingId;
            }

            id = R.id.tx_tips;
            KfTextView txTips = ViewBindings.findChildViewById(rootView, id);
            if (txTips == null) {
                break missingId;
            }

            id = R.id.tx_title;
            KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
            if (txTitle == null) {
                break missingId;
            }

            // The root is cast only after all eight children are found, so a root of another type
            // gives a ClassCastException instead of a missing-id message.
            return new AutoGrabItemBinding((ConstraintLayout) rootView, btSetting, icTips, llContent, llView,
                    txContent, txContentTips, txTips, txTitle);
        }
        // id still holds the lookup that failed: if bt_setting is found but ic_tips is not, id is
        // R.id.ic_tips, and getResourceName turns it into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
