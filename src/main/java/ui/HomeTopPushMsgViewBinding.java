/*
 * Binds a small push-message banner layout whose root is a RelativeLayout holding an icon and two
 * text views. inflate builds the tree from the layout resource and passes its root to bind. bind
 * finds the three children, casts the root and returns an instance holding all four as final
 * fields. A missing child ends binding with a NullPointerException naming its resource.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class HomeTopPushMsgViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetImageView ivInviteIcon;

  @NonNull
  public final KfTextView tvInviteSubTitle;

  @NonNull
  public final KfTextView tvInviteTitle;

  public HomeTopPushMsgViewBinding(@NonNull RelativeLayout rootView,
      @NonNull NetImageView ivInviteIcon, @NonNull KfTextView tvInviteSubTitle,
      @NonNull KfTextView tvInviteTitle) {
    this.rootView = rootView;
    this.ivInviteIcon = ivInviteIcon;
    this.tvInviteSubTitle = tvInviteSubTitle;
    this.tvInviteTitle = tvInviteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopPushMsgViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached banner with no parent layout parameters; the caller is expected to add the
    // root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopPushMsgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_top_push_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopPushMsgViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if tv_invite_sub_title is missing, the icon lookup succeeds, the break leaves id at
    // the subtitle ID, and the title is never searched for.
    missingId: {
      id = R.id.iv_invite_icon;
      NetImageView ivInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteIcon == null) {
        break missingId;
      }

      id = R.id.tv_invite_sub_title;
      KfTextView tvInviteSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      KfTextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      return new HomeTopPushMsgViewBinding((RelativeLayout) rootView, ivInviteIcon,
          tvInviteSubTitle, tvInviteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
