/*
 * Binds the confirm-item layout, a FrameLayout root plus one TextView found by id. The root is
 * stored twice, as rootView and as flContainer. inflate produces the tree and bind checks for the
 * text view, throwing a NullPointerException that names its id when it is absent.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

public final class TravelConfirmItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvText;

  public TravelConfirmItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelConfirmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelConfirmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is a separate step that expects a
    // non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_travel_confirm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelConfirmItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Cast, not looked up: the container is the root itself, and a root that is not a
      // FrameLayout throws ClassCastException here before any id lookup.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new TravelConfirmItemBinding((FrameLayout) rootView, flContainer, tvText);
    }
    // Only tv_text can be missing at this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
