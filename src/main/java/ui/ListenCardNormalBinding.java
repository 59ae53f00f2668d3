/*
 * Binds the listen card layout's button, subtitle and title text views to fields, either by
 * inflating the layout or by wrapping an existing view tree. Both inflate overloads funnel into
 * bind, which checks that all three views exist and otherwise throws naming the first absent one.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ListenCardNormalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView normalCardBtn;

  @NonNull
  public final KfTextView normalCardSubTitle;

  @NonNull
  public final KfTextView normalCardTitle;

  public ListenCardNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView normalCardBtn, @NonNull KfTextView normalCardSubTitle,
      @NonNull KfTextView normalCardTitle) {
    this.rootView = rootView;
    this.normalCardBtn = normalCardBtn;
    this.normalCardSubTitle = normalCardSubTitle;
    this.normalCardTitle = normalCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenCardNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCardNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCardNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_card_btn;
      KfTextView normalCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalCardBtn == null) {
        break missingId;
      }

      id = R.id.normal_card_sub_title;
      KfTextView normalCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalCardSubTitle == null) {
        break missingId;
      }

      id = R.id.normal_card_title;
      KfTextView normalCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalCardTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; a root of any other type fails
      // here with a ClassCastException after all three lookups have succeeded.
      return new ListenCardNormalBinding((RelativeLayout) rootView, normalCardBtn,
          normalCardSubTitle, normalCardTitle);
    }
    // getResourceName returns the full package:id/name form, so a missing subtitle yields a
    // message ending in id/normal_card_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
