/*
 * Wraps the grab order button layout: a LinearLayout root that also serves as the grabOrderBg
 * field, plus a DotLoadingView and three KfTextView fields. inflate creates the layout and
 * delegates to bind. bind checks the four child ids in order and builds the object only when all
 * of them are present. A missing child stops bind with a NullPointerException naming that id; a
 * root of another type fails on the cast.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.DotLoadingView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HhBroadorderOrderCardGrabOrderBtnBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is the same object as rootView. bind takes it from the root rather than from a child
     * lookup.
     */
    @NonNull
    public final LinearLayout grabOrderBg;

    @NonNull
    public final DotLoadingView grabOrderLoading;

    @NonNull
    public final KfTextView tvMsg;

    @NonNull
    public final KfTextView tvSubMsg;

    @NonNull
    public final KfTextView tvTitlebarTitle;

    public HhBroadorderOrderCardGrabOrderBtnBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout grabOrderBg, @NonNull DotLoadingView grabOrderLoading,
            @NonNull KfTextView tvMsg, @NonNull KfTextView tvSubMsg, @NonNull KfTextView tvTitlebarTitle) {
        this.rootView = rootView;
        this.grabOrderBg = grabOrderBg;
        this.grabOrderLoading = grabOrderLoading;
        this.tvMsg = tvMsg;
        this.tvSubMsg = tvSubMsg;
        this.tvTitlebarTitle = tvTitlebarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardGrabOrderBtnBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardGrabOrderBtnBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and the addView below performs the attach.
        // That attach needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_grab_order_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardGrabOrderBtnBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            // No lookup is made for the background: the root is cast directly. A root that is not
            // a LinearLayout therefore throws ClassCastException rather than the missing-view
            // message.
            LinearLayout grabOrderBg = (LinearLayout) rootView;

            // The order decides what is reported. With both tv_msg and tv_titlebar_title absent,
            // the search stops at tv_msg and the exception names it.
            id = R.id.grab_order_loading;
            DotLoadingView grabOrderLoading = ViewBindings.findChildViewById(rootView, id);
            if (grabOrderLoading == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            KfTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_sub_msg;
            KfTextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvSubMsg == null) {
                break missingId;
            }

            id = R.id.tv_titlebar_title;
            KfTextView tvTitlebarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlebarTitle == null) {
                break missingId;
            }

            return new HhBroadorderOrderCardGrabOrderBtnBinding((LinearLayout) rootView, grabOrderBg, grabOrderLoading,
                    tvMsg, tvSubMsg, tvTitlebarTitle);
        }
        // Reached only after a break. id then names the child that was not found, and
        // getResourceName gives its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
