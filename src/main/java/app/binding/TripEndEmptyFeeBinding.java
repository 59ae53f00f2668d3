/*
 * Binds an end-of-trip view with a fee list container, a recycler list, and text views for the
 * list status, list title, rule and title. inflate creates the layout without attaching it, adds
 * it to the parent only when asked, and then bind finds each required child by id. A binding is
 * returned only if all six children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class TripEndEmptyFeeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyFeeListView;

  @NonNull
  public final RecyclerView rlvEmptyFeeList;

  @NonNull
  public final KfTextView tvEmptyFeeListStatus;

  @NonNull
  public final KfTextView tvEmptyFeeListTitle;

  @NonNull
  public final KfTextView tvEmptyFeeRule;

  @NonNull
  public final KfTextView tvEmptyFeeTitle;

  public TripEndEmptyFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyFeeListView, @NonNull RecyclerView rlvEmptyFeeList,
      @NonNull KfTextView tvEmptyFeeListStatus, @NonNull KfTextView tvEmptyFeeListTitle,
      @NonNull KfTextView tvEmptyFeeRule, @NonNull KfTextView tvEmptyFeeTitle) {
    this.rootView = rootView;
    this.clEmptyFeeListView = clEmptyFeeListView;
    this.rlvEmptyFeeList = rlvEmptyFeeList;
    this.tvEmptyFeeListStatus = tvEmptyFeeListStatus;
    this.tvEmptyFeeListTitle = tvEmptyFeeListTitle;
    this.tvEmptyFeeRule = tvEmptyFeeRule;
    this.tvEmptyFeeTitle = tvEmptyFeeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndEmptyFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndEmptyFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params suited to
    // that parent. The later addView is what attaches it, so a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.hh_trip_end_empty_fee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndEmptyFeeBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id holds the first
    // child not found. For example, if only the rule text is missing, the message names
    // tv_empty_fee_rule.
    missingId: {
      id = R.id.cl_empty_fee_list_view;
      ConstraintLayout clEmptyFeeListView = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyFeeListView == null) {
        break missingId;
      }

      id = R.id.rlv_empty_fee_list;
      RecyclerView rlvEmptyFeeList = ViewBindings.findChildViewById(rootView, id);
      if (rlvEmptyFeeList == null) {
        break missingId;
      }

      id = R.id.tv_empty_fee_list_status;
      KfTextView tvEmptyFeeListStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFeeListStatus == null) {
        break missingId;
      }

      id = R.id.tv_empty_fee_list_title;
      KfTextView tvEmptyFeeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFeeListTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_fee_rule;
      KfTextView tvEmptyFeeRule = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFeeRule == null) {
        break missingId;
      }

      id = R.id.tv_empty_fee_title;
      KfTextView tvEmptyFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFeeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new TripEndEmptyFeeBinding((ConstraintLayout) rootView, clEmptyFeeListView,
          rlvEmptyFeeList, tvEmptyFeeListStatus, tvEmptyFeeListTitle, tvEmptyFeeRule,
          tvEmptyFeeTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
