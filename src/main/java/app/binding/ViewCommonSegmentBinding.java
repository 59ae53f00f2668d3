/*
 * Binds a segment view, a LinearLayout root holding one RideTextView. bind finds that child by id
 * and throws NullPointerException naming segment_text if it is absent; both inflate overloads
 * build the tree from the layout resource and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

public final class ViewCommonSegmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.segment_text; a view of another class there makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final RideTextView segmentText;

  public ViewCommonSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull RideTextView segmentText) {
    this.rootView = rootView;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so parent only lends layout params; the addView below attaches on request and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.hh_main_view_common_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonSegmentBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, id names it.
    int id;
    missingId: {
      id = R.id.segment_text;
      RideTextView segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // The root is cast only after the child is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewCommonSegmentBinding((LinearLayout) rootView, segmentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
