/*
 * Binds the sliding button layout to three text fields: fee title, fee value and slider label.
 * inflate builds the tree from its layout resource, and bind looks each field up under the root,
 * returning a binding only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class SlidingButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView feeTextTitle;

  @NonNull
  public final KfTextView feeTextView;

  @NonNull
  public final TextView sliderTextView;

  public SlidingButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView feeTextTitle,
      @NonNull KfTextView feeTextView, @NonNull TextView sliderTextView) {
    this.rootView = rootView;
    this.feeTextTitle = feeTextTitle;
    this.feeTextView = feeTextView;
    this.sliderTextView = sliderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params during inflation; attaching is a
    // separate addView step that needs parent non-null.
    View root = inflater.inflate(R.layout.hh_main_sliding_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fee title, fee value, slider text; the first null breaks out with
    // id still naming it.
    missingId: {
      id = R.id.fee_text_title;
      TextView feeTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTextTitle == null) {
        break missingId;
      }

      id = R.id.fee_text_view;
      KfTextView feeTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeTextView == null) {
        break missingId;
      }

      id = R.id.slider_text_view;
      TextView sliderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SlidingButtonBinding((FrameLayout) rootView, feeTextTitle, feeTextView,
          sliderTextView);
    }
    // getResourceName turns the stored id into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
