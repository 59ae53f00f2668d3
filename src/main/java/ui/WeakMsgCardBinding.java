/*
 * Binds the weak message card layout, a LinearLayout root with a title, a content text and a
 * button, to an object with final fields. Both inflate overloads end in bind, which looks up the
 * three text views, reuses the root as weakMsgCardContainer, and throws if any lookup fails.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class WeakMsgCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView weakMsgBtn;

  /**
   * Same object as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout weakMsgCardContainer;

  @NonNull
  public final KfTextView weakMsgContent;

  @NonNull
  public final KfTextView weakMsgTitle;

  public WeakMsgCardBinding(@NonNull LinearLayout rootView, @NonNull KfTextView weakMsgBtn,
      @NonNull LinearLayout weakMsgCardContainer, @NonNull KfTextView weakMsgContent,
      @NonNull KfTextView weakMsgTitle) {
    this.rootView = rootView;
    this.weakMsgBtn = weakMsgBtn;
    this.weakMsgCardContainer = weakMsgCardContainer;
    this.weakMsgContent = weakMsgContent;
    this.weakMsgTitle = weakMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeakMsgCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeakMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root, not the parent, is returned for bind; the parent
    // only shapes LayoutParams.
    View root = inflater.inflate(R.layout.hh_home_layout_weak_msg_cardview, parent, false);
    // A null parent with attachToParent true makes this call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeakMsgCardBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.weak_msg_btn;
      KfTextView weakMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (weakMsgBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout, and since no id
      // lookup is made, the container can never be the view reported missing.
      LinearLayout weakMsgCardContainer = (LinearLayout) rootView;

      id = R.id.weak_msg_content;
      KfTextView weakMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (weakMsgContent == null) {
        break missingId;
      }

      id = R.id.weak_msg_title;
      KfTextView weakMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (weakMsgTitle == null) {
        break missingId;
      }

      return new WeakMsgCardBinding((LinearLayout) rootView, weakMsgBtn, weakMsgCardContainer,
          weakMsgContent, weakMsgTitle);
    }
    // If weak_msg_btn and weak_msg_content are found but weak_msg_title is not, id holds the title
    // id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
