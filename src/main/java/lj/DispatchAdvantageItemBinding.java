/*
 * Gives typed access to an item layout rooted at a RelativeLayout with a title text, a description
 * text and a network image. Callers either inflate the layout through the two inflate overloads,
 * which both end in bind, or pass an already inflated root to bind directly. The resulting object
 * holds only these references and keeps no other state.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class DispatchAdvantageItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView ktvDesc;

  @NonNull
  public final KfTextView ktvTitle;

  @NonNull
  public final NetImageView nivImage;

  public DispatchAdvantageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView ktvDesc, @NonNull KfTextView ktvTitle, @NonNull NetImageView nivImage) {
    this.rootView = rootView;
    this.ktvDesc = ktvDesc;
    this.ktvTitle = ktvTitle;
    this.nivImage = nivImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchAdvantageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchAdvantageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attaching is requested the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_dispatch_advantage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchAdvantageItemBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ktv_desc;
      KfTextView ktvDesc = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order description, title, image; if only the title is absent, id still
      // holds R.id.ktv_title when control reaches the message below.
      if (ktvDesc == null) {
        break missingId;
      }

      id = R.id.ktv_title;
      KfTextView ktvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ktvTitle == null) {
        break missingId;
      }

      id = R.id.niv_image;
      NetImageView nivImage = ViewBindings.findChildViewById(rootView, id);
      if (nivImage == null) {
        break missingId;
      }

      return new DispatchAdvantageItemBinding((RelativeLayout) rootView, ktvDesc, ktvTitle,
          nivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
