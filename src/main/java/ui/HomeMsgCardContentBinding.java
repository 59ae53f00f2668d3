/*
 * Gives typed access to the text content area of a message card held in a FrameLayout: a text
 * view, a sub text view, a multi-line text view and a LinearLayout container. inflate builds the
 * tree, and bind resolves each child by id in the same order as the fields, stopping at the first
 * one that is absent. Field names add a content prefix to the layout ids, so contentSubTextView is
 * looked up with R.id.subTextView.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HomeMsgCardContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView contentMultiLineTextView;

  @NonNull
  public final LinearLayout contentMultiTextContainer;

  @NonNull
  public final KfTextView contentSubTextView;

  @NonNull
  public final KfTextView contentTextView;

  public HomeMsgCardContentBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView contentMultiLineTextView,
      @NonNull LinearLayout contentMultiTextContainer, @NonNull KfTextView contentSubTextView,
      @NonNull KfTextView contentTextView) {
    this.rootView = rootView;
    this.contentMultiLineTextView = contentMultiLineTextView;
    this.contentMultiTextContainer = contentMultiTextContainer;
    this.contentSubTextView = contentSubTextView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMsgCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMsgCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_home_msg_card_content, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; this runs only when the caller asks for it, and
      // parent must then not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMsgCardContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.multiLineTextView;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when nothing has this id.
      KfTextView contentMultiLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentMultiLineTextView == null) {
        break missingId;
      }

      id = R.id.multiTextContainer;
      LinearLayout contentMultiTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentMultiTextContainer == null) {
        break missingId;
      }

      id = R.id.subTextView;
      KfTextView contentSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentSubTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      KfTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // Reached only once all four lookups are non-null; the root must be a FrameLayout for the
      // cast to succeed.
      return new HomeMsgCardContentBinding((FrameLayout) rootView, contentMultiLineTextView,
          contentMultiTextContainer, contentSubTextView, contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
