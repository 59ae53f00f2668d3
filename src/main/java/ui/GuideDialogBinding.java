/*
 * Wraps the guide dialog layout in an immutable holder with typed references to its root
 * ConstraintLayout and three required children. Both inflate overloads end in bind, and bind may
 * also be called on a root inflated elsewhere. bind resolves every child before it constructs the
 * holder, so any instance it returns has every field set.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class GuideDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNew;

  @NonNull
  public final ImageView ivGuideImg;

  @NonNull
  public final TextView tvIKnown;

  public GuideDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flNew,
      @NonNull ImageView ivGuideImg, @NonNull TextView tvIKnown) {
    this.rootView = rootView;
    this.flNew = flNew;
    this.ivGuideImg = ivGuideImg;
    this.tvIKnown = tvIKnown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params for the root.
    // Attaching is done by addView below, and a true flag with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.hh_home_sfc_layout_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the missing one.
    int id;
    // The first null breaks out of this block, so if fl_new and tv_i_known were both absent, the
    // message names only fl_new.
    missingId: {
      id = R.id.fl_new;
      FrameLayout flNew = ViewBindings.findChildViewById(rootView, id);
      if (flNew == null) {
        break missingId;
      }

      id = R.id.iv_guide_img;
      ImageView ivGuideImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImg == null) {
        break missingId;
      }

      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      return new GuideDialogBinding((ConstraintLayout) rootView, flNew, ivGuideImg, tvIKnown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
