/*
 * Binds the sub-passenger view: a ConstraintLayout root holding two AppCompatImageViews, a
 * KfTextView, a plain View and an ImUnReadMsgCountView. inflate creates the layout detached, adds
 * it to the parent only when asked, and passes it to bind. bind looks up the five children in a
 * fixed order. It throws with the resource name of the first one missing and casts the root only
 * after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class SubPassengerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mIvDetailMore;

  @NonNull
  public final AppCompatImageView mIvIcon;

  @NonNull
  public final KfTextView mTvSubPsg;

  /**
   * Declared as a plain View, so any view type that carries the mVGradientView ID satisfies bind.
   */
  @NonNull
  public final View mVGradientView;

  @NonNull
  public final ImUnReadMsgCountView mViewSubPsgImCount;

  public SubPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mIvDetailMore, @NonNull AppCompatImageView mIvIcon,
      @NonNull KfTextView mTvSubPsg, @NonNull View mVGradientView,
      @NonNull ImUnReadMsgCountView mViewSubPsgImCount) {
    this.rootView = rootView;
    this.mIvDetailMore = mIvDetailMore;
    this.mIvIcon = mIvIcon;
    this.mTvSubPsg = mTvSubPsg;
    this.mVGradientView = mVGradientView;
    this.mViewSubPsgImCount = mViewSubPsgImCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. A null parent is allowed here
    // and leaves the root without them.
    View root = inflater.inflate(R.layout.hh_main_view_subpassenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPassengerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For example, if mIvDetailMore is found but mIvIcon is not,
    // the block is left at the second break and the exception names mIvIcon.
    missingId: {
      id = R.id.mIvDetailMore;
      // findChildViewById searches only the root's descendants, so an ID carried by the root
      // itself never matches.
      AppCompatImageView mIvDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (mIvDetailMore == null) {
        break missingId;
      }

      id = R.id.mIvIcon;
      AppCompatImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mTvSubPsg;
      KfTextView mTvSubPsg = ViewBindings.findChildViewById(rootView, id);
      if (mTvSubPsg == null) {
        break missingId;
      }

      id = R.id.mVGradientView;
      View mVGradientView = ViewBindings.findChildViewById(rootView, id);
      if (mVGradientView == null) {
        break missingId;
      }

      id = R.id.mViewSubPsgImCount;
      ImUnReadMsgCountView mViewSubPsgImCount = ViewBindings.findChildViewById(rootView, id);
      if (mViewSubPsgImCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all lookups have succeeded.
      return new SubPassengerBinding((ConstraintLayout) rootView, mIvDetailMore, mIvIcon,
          mTvSubPsg, mVGradientView, mViewSubPsgImCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
