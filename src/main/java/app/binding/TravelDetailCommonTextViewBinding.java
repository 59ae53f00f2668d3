/*
 * Binds a layout whose only view is its root text view, so the binding holds just that root and
 * bind does no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class TravelDetailCommonTextViewBinding implements ViewBinding {
  @NonNull
  public final KfTextView rootView;

  public TravelDetailCommonTextViewBinding(@NonNull KfTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KfTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailCommonTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelDetailCommonTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching uses addView and needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_travel_detail_common_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailCommonTextViewBinding bind(@NonNull View rootView) {
    // The null check is the only validation; a root of any other type fails at the KfTextView cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TravelDetailCommonTextViewBinding((KfTextView) rootView);
  }
}
