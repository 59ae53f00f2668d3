/*
 * Binds a scene card view: a ConstraintLayout root with two required children, a tag image and a
 * CardView. inflate creates the view and passes it to bind, which either returns the binding or
 * throws naming whichever child is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class SceneCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView rightCardTag;

  @NonNull
  public final CardView rightCardView;

  public SceneCardBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView rightCardTag,
      @NonNull CardView rightCardView) {
    this.rootView = rootView;
    this.rightCardTag = rightCardTag;
    this.rightCardView = rightCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_scene_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rightCardTag is checked before rightCardView. If both are missing, the message therefore names
   * right_card_tag.
   */
  @NonNull
  public static SceneCardBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.right_card_tag;
      NetImageView rightCardTag = ViewBindings.findChildViewById(rootView, id);
      if (rightCardTag == null) {
        break missingId;
      }

      id = R.id.right_card_view;
      CardView rightCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightCardView == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root is the final requirement after both lookups succeed.
      return new SceneCardBinding((ConstraintLayout) rootView, rightCardTag, rightCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
