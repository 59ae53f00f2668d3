/*
 * Gives typed access to the hh_serving_recommend_psg_card_view layout: a RelativeLayout root
 * holding one FrameLayout container. The inflate overloads inflate the resource, optionally add it
 * to a parent, and hand the root to bind. bind finds the container by ID and wraps both views, or
 * throws NullPointerException naming the missing ID.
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

public final class ServingRecommendCardBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;


    @NonNull
    public final FrameLayout flServingRecommendPsgCardContainer;


    public ServingRecommendCardBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flServingRecommendPsgCardContainer) {
        this.rootView = rootView;
        this.flServingRecommendPsgCardContainer = flServingRecommendPsgCardContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServingRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static ServingRecommendCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the returned view is the layout root;
        // attaching happens manually next.
        View root = inflater.inflate(R.layout.hh_serving_recommend_psg_card_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static ServingRecommendCardBinding bind(@NonNull View rootView) {


        int id;
        // On a null lookup the block is left early, and id still holds the ID used to build the
        // error message.
        missingId:
        {
            id = R.id.fl_serving_recommend_psg_card_container;
            FrameLayout flServingRecommendPsgCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (flServingRecommendPsgCardContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new ServingRecommendCardBinding((RelativeLayout) rootView,
                    flServingRecommendPsgCardContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
