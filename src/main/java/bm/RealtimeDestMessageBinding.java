/*
 * Holds typed references to the three KfTextView children of one inflated layout whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind, which
 * finds each child by id and then constructs the instance; bind also accepts a view tree inflated
 * elsewhere.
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

/**
 * Layout binding for {@code hh_state_detection_item_realtime_dest_message_layout.xml}.
 *
 * <pre>{@code
 * RealtimeDestMessageBinding b = RealtimeDestMessageBinding.inflate(getLayoutInflater());
 * setContentView(b.getRoot());
 * }</pre>
 */
public final class RealtimeDestMessageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final KfTextView btSetting;

    @NonNull
    public final KfTextView txContent;

    @NonNull
    public final KfTextView txTitle;

    public RealtimeDestMessageBinding(
            @NonNull ConstraintLayout root,
            @NonNull KfTextView btSetting,
            @NonNull KfTextView txContent,
            @NonNull KfTextView txTitle) {
        this.root = root;
        this.btSetting = btSetting;
        this.txContent = txContent;
        this.txTitle = txTitle;
    }

    public static @NonNull RealtimeDestMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root neither receives parent layout params nor is attached.
        return inflate(inflater, null, false);
    }

    public static @NonNull RealtimeDestMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is fixed here; attaching happens by hand below, and parent must not be null when
        // attachToParent is true or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.hh_state_detection_item_realtime_dest_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static @NonNull RealtimeDestMessageBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break reports the first missing child; a tree lacking
        // both tx_content and tx_title reports only tx_content, since the lookups stop there.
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

        // The cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new RealtimeDestMessageBinding(
                (ConstraintLayout) rootView,
                btSetting,
                txContent,
                txTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }
}
