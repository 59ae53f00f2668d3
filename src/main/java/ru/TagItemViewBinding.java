/*
 * Binds the layout_tools_widget_tag_item_view layout, whose root must be a ConstraintLayout,
 * exposing an icon, a highlight text and a plain text view, with the root also stored as
 * llContainer. inflate builds the tree unattached and optionally adds it to parent. bind then
 * looks up iv_icon, tv_highlight_text and tv_text in that order and throws a NullPointerException
 * naming the first one missing.
 */
package ru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.R;

public final class TagItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final KfTextView tvHighlightText;

  @NonNull
  public final KfTextView tvText;

  public TagItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull NetImageView ivIcon,
      @NonNull ConstraintLayout llContainer, @NonNull KfTextView tvHighlightText,
      @NonNull KfTextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvHighlightText = tvHighlightText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; with attachToParent true the root is added
    // explicitly, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_tools_widget_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the labelled block with id still set to that view's id, e.g.
    // tv_text when the icon and highlight text exist but the plain text is absent.
    int id;
    missingId: {
      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root view itself serves as the container
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_highlight_text;
      KfTextView tvHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      KfTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView and llContainer are the same ConstraintLayout object; the earlier cast throws
      // ClassCastException for any other root type.
      return new TagItemViewBinding((ConstraintLayout) rootView, ivIcon, llContainer,
          tvHighlightText, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
