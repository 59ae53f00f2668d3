/*
 * Binds the hh_widget_layout_refresh_layout_footer layout inside a caller-supplied parent rather
 * than as a standalone tree. inflate requires a parent, inflates the layout into it and binds
 * against that parent, so rootView is the parent itself and the six named children are found
 * beneath it. bind checks the pull layout, result tips layout, arrow, progress, title and second
 * title in that order and throws a NullPointerException naming the first absent id.
 */
package ru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.R;

public final class RefreshFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout pullLayout;

  @NonNull
  public final LinearLayout resultTipsLayout;

  @NonNull
  public final ImageView srlClassicsArrow;

  @NonNull
  public final ImageView srlClassicsProgress;

  @NonNull
  public final KfTextView srlClassicsTitle;

  @NonNull
  public final KfTextView titleText2;

  public RefreshFooterBinding(@NonNull View rootView, @NonNull RelativeLayout pullLayout,
      @NonNull LinearLayout resultTipsLayout, @NonNull ImageView srlClassicsArrow,
      @NonNull ImageView srlClassicsProgress, @NonNull KfTextView srlClassicsTitle,
      @NonNull KfTextView titleText2) {
    this.rootView = rootView;
    this.pullLayout = pullLayout;
    this.resultTipsLayout = resultTipsLayout;
    this.srlClassicsArrow = srlClassicsArrow;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check gives a clear failure even though parent is annotated @NonNull,
    // since the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why the binding
    // is built from parent and not from the return value.
    inflater.inflate(R.layout.hh_widget_layout_refresh_layout_footer, parent);
    return RefreshFooterBinding.bind(parent);
  }

  @NonNull
  public static RefreshFooterBinding bind(@NonNull View rootView) {
    // After any break, id is the last id assigned, e.g. srl_classics_progress when pullLayout,
    // resultTipsLayout and the arrow were found but the progress image was not.
    int id;
    missingId: {
      id = R.id.pullLayout;
      RelativeLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.resultTipsLayout;
      LinearLayout resultTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultTipsLayout == null) {
        break missingId;
      }

      id = R.id.srl_classics_arrow;
      ImageView srlClassicsArrow = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsArrow == null) {
        break missingId;
      }

      id = R.id.srl_classics_progress;
      ImageView srlClassicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      KfTextView srlClassicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      id = R.id.titleText2;
      KfTextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any parent type is accepted.
      return new RefreshFooterBinding(rootView, pullLayout, resultTipsLayout, srlClassicsArrow,
          srlClassicsProgress, srlClassicsTitle, titleText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
