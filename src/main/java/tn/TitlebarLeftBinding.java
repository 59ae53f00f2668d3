/*
 * Wraps the web activity's left title bar layout: a close button, its image and text, and a back
 * view. inflate adds the inflated root to a parent if asked and passes it to bind. bind looks up
 * the four children by ID in a fixed order, stops at the first missing one, and throws
 * NullPointerException with that ID's resource name.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.DefaultTitleLeftView;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TitlebarLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout closeBtn;

    @NonNull
    public final View closeBtnImg;

    @NonNull
    public final KfTextView closeBtnTxt;

    @NonNull
    public final DefaultTitleLeftView titlebarLeftBack;

    public TitlebarLeftBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeBtn,
            @NonNull View closeBtnImg, @NonNull KfTextView closeBtnTxt,
            @NonNull DefaultTitleLeftView titlebarLeftBack) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.closeBtnImg = closeBtnImg;
        this.closeBtnTxt = closeBtnTxt;
        this.titlebarLeftBack = titlebarLeftBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds an unattached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches, so attachToParent true needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.driver_sdk_titlebar_webactivity_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarLeftBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named.
        int id;
        missingId: {
            // The order matters for error reporting: if both close_btn and titlebar_left_back are
            // missing, only close_btn is named.
            id = R.id.close_btn;
            RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.close_btn_img;
            // Typed as a plain View, so any view type under close_btn_img is accepted.
            View closeBtnImg = ViewBindings.findChildViewById(rootView, id);
            if (closeBtnImg == null) {
                break missingId;
            }

            id = R.id.close_btn_txt;
            KfTextView closeBtnTxt = ViewBindings.findChildViewById(rootView, id);
            if (closeBtnTxt == null) {
                break missingId;
            }

            id = R.id.titlebar_left_back;
            DefaultTitleLeftView titlebarLeftBack = ViewBindings.findChildViewById(rootView, id);
            if (titlebarLeftBack == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so another root type throws ClassCastException.
            return new TitlebarLeftBinding((LinearLayout) rootView, closeBtn, closeBtnImg,
                    closeBtnTxt, titlebarLeftBack);
        }
        // Reached only by a break, with id left at the failed lookup; getResourceName converts it
        // to a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
