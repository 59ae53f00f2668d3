/*
 * Gives typed, non-null handles to the call card's root and its four child views, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * finds each child by id in a fixed order and passes the results to the constructor. If any child
 * is absent, bind throws a NullPointerException naming the first missing id, so a returned binding
 * always has every field set. The root must be a ConstraintLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

/**
 * Binding class for the `hh_main_layout_call_card.xml` layout.
 */
public final class CallCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivCallAccept;

  @NonNull
  public final NetImageView ivCallHangOff;

  @NonNull
  public final TextView tvCallContent;

  @NonNull
  public final TextView tvCallTitle;

  public CallCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivCallAccept, @NonNull NetImageView ivCallHangOff,
      @NonNull TextView tvCallContent, @NonNull TextView tvCallTitle) {
    this.rootView = rootView;
    this.ivCallAccept = ivCallAccept;
    this.ivCallHangOff = ivCallHangOff;
    this.tvCallContent = tvCallContent;
    this.tvCallTitle = tvCallTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached; the
    // caller adds it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent lets the inflater build layout params that suit it, while false keeps
    // attaching as a separate step. Calling with attachToRoot true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_layout_call_card, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // A failed lookup breaks out of this block, which skips the return and lands on the throw
    // below with id still holding the failed lookup.
    missingId: {
      id = R.id.iv_call_accept;
      LottieAnimationView ivCallAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivCallAccept == null) {
        break missingId;
      }

      id = R.id.iv_call_hang_off;
      NetImageView ivCallHangOff = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHangOff == null) {
        break missingId;
      }

      id = R.id.tv_call_content;
      TextView tvCallContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCallContent == null) {
        break missingId;
      }

      id = R.id.tv_call_title;
      TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root of any other type fails here with
      // ClassCastException rather than the missing-view error.
      return new CallCardBinding((ConstraintLayout) rootView, ivCallAccept, ivCallHangOff,
          tvCallContent, tvCallTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
