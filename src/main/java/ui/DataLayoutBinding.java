/*
 * Binds the data layout's LinearLayout root and its two child LinearLayouts, guideView and
 * headerBottom, so callers read fields instead of repeating lookups. inflate builds the tree and
 * passes it to bind, which throws a NullPointerException with the view's resource name if either
 * child is absent.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class DataLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout guideView;

  @NonNull
  public final LinearLayout headerBottom;

  public DataLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout guideView,
      @NonNull LinearLayout headerBottom) {
    this.root = rootView;
    this.guideView = guideView;
    this.headerBottom = headerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the root's layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_data, parent, false);
    // Inflation itself never attaches, and attaching here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // guide_view is checked first, so if both children are missing, only guide_view appears in the
    // message.
    missingId: {
      id = R.id.guide_view;
      LinearLayout guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.header_bottom;
      LinearLayout headerBottom = ViewBindings.findChildViewById(rootView, id);
      if (headerBottom == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a LinearLayout.
      return new DataLayoutBinding((LinearLayout) rootView, guideView, headerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
