/*
 * Binds the free picker header layout, whose single required child is the title text view; inflate
 * produces the view and bind looks the title up and wraps it with the LinearLayout root.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class FreePickerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView titleView;

  public FreePickerHeaderBinding(@NonNull LinearLayout rootView, @NonNull KfTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreePickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreePickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned object is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_free_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreePickerHeaderBinding bind(@NonNull View rootView) {
    // With only one view to find, the lookup throws directly instead of using a labeled block; the
    // message gives the full resource name of titleView's id.
    int id = R.id.titleView;
    KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new FreePickerHeaderBinding((LinearLayout) rootView, titleView);
  }
}
