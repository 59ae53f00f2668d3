/*
 * Wraps the kf_layout_biz_mapview layout, whose root is itself a MapRouterView. bind does no child
 * lookup: it only rejects a null root and casts it, so rootView and mapView always refer to the
 * same object.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.map.R;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

/**
 * ViewBinding 实体类
 */
public final class KfLayoutBizMapviewBinding implements ViewBinding {
    @NonNull
    public final MapRouterView rootView;

    @NonNull
    public final MapRouterView mapView;

    public KfLayoutBizMapviewBinding(@NonNull MapRouterView rootView,
            @NonNull MapRouterView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public MapRouterView getRoot() {
        return rootView;
    }

    @NonNull
    public static KfLayoutBizMapviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KfLayoutBizMapviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.kf_layout_biz_mapview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KfLayoutBizMapviewBinding bind(@NonNull View rootView) {
        // Explicit null check makes a null root fail with a NullPointerException labelled
        // "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The one view fills both fields; a root that is not a MapRouterView throws
        // ClassCastException.
        return new KfLayoutBizMapviewBinding((MapRouterView) rootView, (MapRouterView) rootView);
    }
}
