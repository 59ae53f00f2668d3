/*
 * Binds the order-list footer layout, a FrameLayout root carrying a single footer TextView.
 * inflate builds the tree and then calls bind. bind looks up tv_footer_text and either wraps it
 * together with the root or throws naming the missing id.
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

public final class LayoutOrderListFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvFooterText;

  public LayoutOrderListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFooterText) {
    this.rootView = rootView;
    this.tvFooterText = tvFooterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only lets it provide layout params. The addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_order_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderListFooterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.tv_footer_text;
      TextView tvFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterText == null) {
        break missingId;
      }

      // With only one required child, the missing-id branch can only ever report tv_footer_text.
      // The cast here requires the layout root to be a FrameLayout.
      return new LayoutOrderListFooterBinding((FrameLayout) rootView, tvFooterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
