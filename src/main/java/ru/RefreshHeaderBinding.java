/*
 * Binds the hh_widget_layout_refresh_layout_header layout after inflating it straight into a
 * required parent view. Because the content is attached to parent, bind runs on parent, which
 * becomes rootView. Seven children are looked up beneath it: the pull and refresh layouts, the
 * arrow and progress images and three text views. Any missing child stops binding with a
 * NullPointerException that names its resource id, so a returned binding has every field non-null.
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

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout pullLayout;

  @NonNull
  public final RelativeLayout refreshLayout;

  @NonNull
  public final ImageView srlClassicsArrow;

  @NonNull
  public final ImageView srlClassicsProgress;

  @NonNull
  public final KfTextView srlClassicsTitle;

  @NonNull
  public final KfTextView srlClassicsTitle2;

  @NonNull
  public final KfTextView srlClassicsUpdate;

  public RefreshHeaderBinding(@NonNull View rootView, @NonNull LinearLayout pullLayout,
      @NonNull RelativeLayout refreshLayout, @NonNull ImageView srlClassicsArrow,
      @NonNull ImageView srlClassicsProgress, @NonNull KfTextView srlClassicsTitle,
      @NonNull KfTextView srlClassicsTitle2, @NonNull KfTextView srlClassicsUpdate) {
    this.rootView = rootView;
    this.pullLayout = pullLayout;
    this.refreshLayout = refreshLayout;
    this.srlClassicsArrow = srlClassicsArrow;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
    this.srlClassicsTitle2 = srlClassicsTitle2;
    this.srlClassicsUpdate = srlClassicsUpdate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation on parent does not stop a null at run time; this check fails first, with the
    // message "parent", instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so its return value is not needed here.
    inflater.inflate(R.layout.hh_widget_layout_refresh_layout_header, parent);
    return RefreshHeaderBinding.bind(parent);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in constructor order, and id is overwritten before each lookup so that a break
      // leaves it on the missing view; for example, srl_classics_title2 if only the first five
      // were found.
      id = R.id.pullLayout;
      LinearLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RelativeLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.srl_classics_title2;
      KfTextView srlClassicsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle2 == null) {
        break missingId;
      }

      id = R.id.srl_classics_update;
      KfTextView srlClassicsUpdate = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsUpdate == null) {
        break missingId;
      }

      // rootView stays an uncast View, so any parent type can host this header.
      return new RefreshHeaderBinding(rootView, pullLayout, refreshLayout, srlClassicsArrow,
          srlClassicsProgress, srlClassicsTitle, srlClassicsTitle2, srlClassicsUpdate);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
