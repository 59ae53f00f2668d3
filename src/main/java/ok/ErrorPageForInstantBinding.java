/*
 * View binding for the instant-order error page, whose FrameLayout root holds an icon, a message,
 * a retry button and a title. Inflating builds the layout and delegates to bind. bind requires all
 * four children and reports the first one absent by its resource name. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ErrorPageForInstantBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView noticeIconView;

  @NonNull
  public final KfTextView noticeMsgView;

  @NonNull
  public final KfTextView noticeRetryBtn;

  @NonNull
  public final KfTextView noticeTitleView;

  public ErrorPageForInstantBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView noticeIconView, @NonNull KfTextView noticeMsgView,
      @NonNull KfTextView noticeRetryBtn, @NonNull KfTextView noticeTitleView) {
    this.rootView = rootView;
    this.noticeIconView = noticeIconView;
    this.noticeMsgView = noticeMsgView;
    this.noticeRetryBtn = noticeRetryBtn;
    this.noticeTitleView = noticeTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageForInstantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPageForInstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout parameters come from the parent;
    // addView below attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_error_page_for_instant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPageForInstantBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Four lookups run in a fixed order, icon, message, retry button, title, and the block exits
    // at the first null. The views after that point are never looked up, and id identifies the one
    // that failed.
    missingId: {
      id = R.id.noticeIconView;
      AppCompatImageView noticeIconView = ViewBindings.findChildViewById(rootView, id);
      if (noticeIconView == null) {
        break missingId;
      }

      id = R.id.noticeMsgView;
      KfTextView noticeMsgView = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsgView == null) {
        break missingId;
      }

      id = R.id.noticeRetryBtn;
      KfTextView noticeRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (noticeRetryBtn == null) {
        break missingId;
      }

      id = R.id.noticeTitleView;
      KfTextView noticeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a FrameLayout for the cast.
      return new ErrorPageForInstantBinding((FrameLayout) rootView, noticeIconView, noticeMsgView,
          noticeRetryBtn, noticeTitleView);
    }
    // The resource name is taken from the last id assigned, which is the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
