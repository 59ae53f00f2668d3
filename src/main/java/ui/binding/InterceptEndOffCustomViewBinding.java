/*
 * Holds references to the views of the hh_intercept_end_off_custom_view layout. Its root is a
 * MaxHeightNestedScrollView containing title and content text, a tag flow layout, a RecyclerView,
 * a ConstraintLayout and a button. Inflation through either inflate overload ends in bind. bind
 * resolves the six children by id in a fixed order and stops at the first missing one with a
 * NullPointerException carrying its resource name. Fields are final, so a binding stays tied to
 * the views found at bind time.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.business.view.customview.MaxHeightNestedScrollView;
import com.didi.sdk.tools.widgets.KfButton;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class InterceptEndOffCustomViewBinding implements ViewBinding {
  /**
   * The root is the scroll view itself, so getRoot hands callers the scrolling container rather
   * than the content inside it.
   */
  @NonNull
  public final MaxHeightNestedScrollView rootView;

  @NonNull
  public final KfButton interceptButton;

  @NonNull
  public final TagFlowLayout interceptTagFlowLayout;

  @NonNull
  public final ConstraintLayout mClLayout;

  @NonNull
  public final RecyclerView mRlv;

  @NonNull
  public final KfTextView tvContent;

  @NonNull
  public final KfTextView tvTitle;

  public InterceptEndOffCustomViewBinding(@NonNull MaxHeightNestedScrollView rootView,
      @NonNull KfButton interceptButton, @NonNull TagFlowLayout interceptTagFlowLayout,
      @NonNull ConstraintLayout mClLayout, @NonNull RecyclerView mRlv, @NonNull KfTextView tvContent,
      @NonNull KfTextView tvTitle) {
    this.rootView = rootView;
    this.interceptButton = interceptButton;
    this.interceptTagFlowLayout = interceptTagFlowLayout;
    this.mClLayout = mClLayout;
    this.mRlv = mRlv;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaxHeightNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptEndOffCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptEndOffCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflated scroll view, not parent, comes back. With attachToParent
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.hh_intercept_end_off_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptEndOffCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is intercept_button, intercept_tag_flow_layout, mCl_layout, mRlv, tv_content,
    // tv_title. If two ids are missing, say mRlv and tv_title, only mRlv is reported, because the
    // block is left at the first null.
    missingId: {
      id = R.id.intercept_button;
      KfButton interceptButton = ViewBindings.findChildViewById(rootView, id);
      if (interceptButton == null) {
        break missingId;
      }

      id = R.id.intercept_tag_flow_layout;
      TagFlowLayout interceptTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (interceptTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.mCl_layout;
      ConstraintLayout mClLayout = ViewBindings.findChildViewById(rootView, id);
      if (mClLayout == null) {
        break missingId;
      }

      id = R.id.mRlv;
      RecyclerView mRlv = ViewBindings.findChildViewById(rootView, id);
      if (mRlv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      KfTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KfTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be the MaxHeightNestedScrollView root, not one of its
      // children.
      return new InterceptEndOffCustomViewBinding((MaxHeightNestedScrollView) rootView,
          interceptButton, interceptTagFlowLayout, mClLayout, mRlv, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
