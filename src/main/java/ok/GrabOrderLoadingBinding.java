/*
 * View binding for the grab-order loading dialog layout, whose LinearLayout root holds a
 * LottieSupportNetImageView animation and a KfTextView loading text. The inflate overloads create
 * the layout and call bind. bind finds both children by ID and throws with the ID's name if either
 * is absent.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.LottieSupportNetImageView;

public final class GrabOrderLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieSupportNetImageView animView;

  @NonNull
  public final KfTextView loadingText;

  public GrabOrderLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieSupportNetImageView animView, @NonNull KfTextView loadingText) {
    this.rootView = rootView;
    this.animView = animView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the addView call guarded
    // below.
    View root = inflater.inflate(R.layout.hh_orderselector_dialog_grab_order_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabOrderLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // animView is checked before the text; on the first miss the block is left with id naming that
    // view.
    missingId: {
      id = R.id.animView;
      LottieSupportNetImageView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      // The resource ID is loading_text while the field is loadingText, so renaming either side
      // means updating this lookup.
      id = R.id.loading_text;
      KfTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new GrabOrderLoadingBinding((LinearLayout) rootView, animView, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
