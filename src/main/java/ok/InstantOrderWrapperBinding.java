/*
 * View binding for the instant order wrapper layout, which has a FrameLayout root and no child
 * views to look up. inflate creates the layout, optionally attaches it, and bind wraps the root
 * directly.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;

public final class InstantOrderWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public InstantOrderWrapperBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantOrderWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstantOrderWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_orderselector_fragment_instant_order_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstantOrderWrapperBinding bind(@NonNull View rootView) {
    // With no children to resolve, the only check is for a null root, reported by the parameter
    // name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the inflated root to be a FrameLayout.
    return new InstantOrderWrapperBinding((FrameLayout) rootView);
  }
}
