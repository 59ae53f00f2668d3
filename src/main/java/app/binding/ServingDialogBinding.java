/*
 * Gives typed access to the views of the hh_serving_dialog_layout resource: a RelativeLayout root
 * and one FrameLayout child. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or pass an inflated root straight to bind. bind looks up the child by ID and
 * throws if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class ServingDialogBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;


    @NonNull
    public final FrameLayout servingDialog;


    public ServingDialogBinding(@NonNull RelativeLayout rootView,
                                @NonNull FrameLayout servingDialog) {
        this.rootView = rootView;
        this.servingDialog = servingDialog;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static ServingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies layout params; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.hh_serving_dialog_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static ServingDialogBinding bind(@NonNull View rootView) {


        int id;
        // A failed lookup breaks out of this block with id still holding that view's ID, which is
        // turned into a resource name for the exception message.
        missingId:
        {
            id = R.id.serving_dialog;
            FrameLayout servingDialog = ViewBindings.findChildViewById(rootView, id);
            if (servingDialog == null) {
                break missingId;
            }

            return new ServingDialogBinding((RelativeLayout) rootView, servingDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
