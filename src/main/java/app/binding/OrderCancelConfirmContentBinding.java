/*
 * Binds the order-cancel confirmation content: a ScrollView root holding cancel-rule and reassign
 * sections with their icons and texts, plus a retention message. inflate creates the layout
 * detached, adds it to the parent only on request, and passes it to bind. bind looks up each
 * required child by ID in a fixed order and builds the binding only if all of them are present.
 * The same ScrollView is exposed twice, as rootView and as svContent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class OrderCancelConfirmContentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final NetImageView ivCancelRuleIcon;

  @NonNull
  public final NetImageView ivReassignIcon;

  @NonNull
  public final LinearLayout llCancelRule;

  @NonNull
  public final LinearLayout llReassignExplain;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final KfTextView tvCancelRule;

  @NonNull
  public final KfTextView tvReassignTitle;

  @NonNull
  public final KfTextView tvRetentionMsg;

  public OrderCancelConfirmContentBinding(@NonNull ScrollView rootView,
      @NonNull NetImageView ivCancelRuleIcon, @NonNull NetImageView ivReassignIcon,
      @NonNull LinearLayout llCancelRule, @NonNull LinearLayout llReassignExplain,
      @NonNull ScrollView svContent, @NonNull KfTextView tvCancelRule,
      @NonNull KfTextView tvReassignTitle, @NonNull KfTextView tvRetentionMsg) {
    this.rootView = rootView;
    this.ivCancelRuleIcon = ivCancelRuleIcon;
    this.ivReassignIcon = ivReassignIcon;
    this.llCancelRule = llCancelRule;
    this.llReassignExplain = llReassignExplain;
    this.svContent = svContent;
    this.tvCancelRule = tvCancelRule;
    this.tvReassignTitle = tvReassignTitle;
    this.tvRetentionMsg = tvRetentionMsg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCancelConfirmContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCancelConfirmContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent,
    // while attaching is left to the check below.
    View root = inflater.inflate(R.layout.hh_main_view_order_cancel_confirm_content_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCancelConfirmContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the missing view. For example, if both
    // icons and ll_cancel_rule are found but ll_reassign_explain is not, the exception message
    // ends with that ID's resource name.
    missingId: {
      id = R.id.iv_cancel_rule_icon;
      NetImageView ivCancelRuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelRuleIcon == null) {
        break missingId;
      }

      id = R.id.iv_reassign_icon;
      NetImageView ivReassignIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReassignIcon == null) {
        break missingId;
      }

      id = R.id.ll_cancel_rule;
      LinearLayout llCancelRule = ViewBindings.findChildViewById(rootView, id);
      if (llCancelRule == null) {
        break missingId;
      }

      id = R.id.ll_reassign_explain;
      LinearLayout llReassignExplain = ViewBindings.findChildViewById(rootView, id);
      if (llReassignExplain == null) {
        break missingId;
      }

      // The root view itself is the sv_content scroll view
      ScrollView svContent = (ScrollView) rootView;

      // svContent comes from casting the root rather than from a lookup, so no ID is checked for
      // it. A root that is not a ScrollView throws ClassCastException before this lookup runs.
      id = R.id.tv_cancel_rule;
      KfTextView tvCancelRule = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRule == null) {
        break missingId;
      }

      id = R.id.tv_reassign_title;
      KfTextView tvReassignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReassignTitle == null) {
        break missingId;
      }

      id = R.id.tv_retention_msg;
      KfTextView tvRetentionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionMsg == null) {
        break missingId;
      }

      return new OrderCancelConfirmContentBinding((ScrollView) rootView, ivCancelRuleIcon,
          ivReassignIcon, llCancelRule, llReassignExplain, svContent, tvCancelRule,
          tvReassignTitle, tvRetentionMsg);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message points to the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
