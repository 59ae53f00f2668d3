/*
 * Binds the platform-rules layout, a FrameLayout root with one TextView child. inflate creates the
 * tree and delegates to bind, which requires that TextView and raises a NullPointerException
 * naming its id when it is absent.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

public final class PlatformRulesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvPlatformRules;

  public PlatformRulesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPlatformRules) {
    this.rootView = rootView;
    this.tvPlatformRules = tvPlatformRules;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is created detached and added to the parent
    // afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_platform_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformRulesBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_platform_rules;
      TextView tvPlatformRules = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformRules == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new PlatformRulesBinding((FrameLayout) rootView, tvPlatformRules);
    }
    // Reached only through the break, when tv_platform_rules was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
