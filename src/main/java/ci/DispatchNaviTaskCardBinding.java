/*
 * Wraps one inflated card layout and holds direct references to its views, so callers reach them
 * without repeated lookups. Both inflate variants build the view tree from the layout resource and
 * pass it to bind. Bind can also be called directly on a tree inflated elsewhere. It resolves each
 * required child and throws rather than returning a partial binding, so every field of a returned
 * instance refers to a view that was found.
 */
package ci;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.dispatch.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.didi.sdk.tools.widgets.KfTextView;

public final class DispatchNaviTaskCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SliderBottom dispatchNaviBtnLayout;

  @NonNull
  public final KfTextView dispatchNaviDetail;

  @NonNull
  public final KfTextView dispatchNaviSubTitle;

  @NonNull
  public final KfTextView dispatchNaviTitle;

  @NonNull
  public final LinearLayout dispatchTaskView;

  /**
   * Points at the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout hhDispatchNaviTaskCardLayout;

  public DispatchNaviTaskCardBinding(@NonNull LinearLayout rootView,
      @NonNull SliderBottom dispatchNaviBtnLayout, @NonNull KfTextView dispatchNaviDetail,
      @NonNull KfTextView dispatchNaviSubTitle, @NonNull KfTextView dispatchNaviTitle,
      @NonNull LinearLayout dispatchTaskView, @NonNull LinearLayout hhDispatchNaviTaskCardLayout) {
    this.rootView = rootView;
    this.dispatchNaviBtnLayout = dispatchNaviBtnLayout;
    this.dispatchNaviDetail = dispatchNaviDetail;
    this.dispatchNaviSubTitle = dispatchNaviSubTitle;
    this.dispatchNaviTitle = dispatchNaviTitle;
    this.dispatchTaskView = dispatchTaskView;
    this.hhDispatchNaviTaskCardLayout = hhDispatchNaviTaskCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchNaviTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchNaviTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but the parent argument still lets it build
    // layout parameters suited to that parent. When attachToParent is true, addView does the
    // attaching afterwards.
    View root = inflater.inflate(R.layout.hh_dispatch_navi_task_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchNaviTaskCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.dispatch_navi_btn_layout;
      SliderBottom dispatchNaviBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchNaviBtnLayout == null) {
        break missingId;
      }

      id = R.id.dispatch_navi_detail;
      KfTextView dispatchNaviDetail = ViewBindings.findChildViewById(rootView, id);
      if (dispatchNaviDetail == null) {
        break missingId;
      }

      id = R.id.dispatch_navi_sub_title;
      KfTextView dispatchNaviSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchNaviSubTitle == null) {
        break missingId;
      }

      id = R.id.dispatch_navi_title;
      KfTextView dispatchNaviTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchNaviTitle == null) {
        break missingId;
      }

      id = R.id.dispatch_task_view;
      LinearLayout dispatchTaskView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTaskView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires a LinearLayout root; any other
      // view type fails here with a ClassCastException.
      LinearLayout hhDispatchNaviTaskCardLayout = (LinearLayout) rootView;

      return new DispatchNaviTaskCardBinding((LinearLayout) rootView, dispatchNaviBtnLayout,
          dispatchNaviDetail, dispatchNaviSubTitle, dispatchNaviTitle, dispatchTaskView,
          hhDispatchNaviTaskCardLayout);
    }
    // Reached only through a break, with id holding the first lookup that failed in the fixed
    // order above. For example, if the button layout is found but dispatch_navi_detail is not, the
    // message ends in that id's name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
