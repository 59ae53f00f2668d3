/*
 * Builds typed references for a web page screen: a back image, a title text, a RelativeLayout
 * container and a WebView under a LinearLayout root. The inflate overloads produce the view tree
 * and pass it to bind. bind looks up the four children by id in order, then hands them to the
 * constructor. A missing child stops bind with a NullPointerException that names its id, so each
 * field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

/**
 * Binding class for the `hh_main_activity_privacy_web.xml` layout.
 */
public final class PrivacyWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView layoutTopBack;

  @NonNull
  public final TextView layoutTopMiddle;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Only a reference is held; this binding does not configure or load the WebView.
   */
  @NonNull
  public final WebView webPage;

  public PrivacyWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView layoutTopBack,
      @NonNull TextView layoutTopMiddle, @NonNull RelativeLayout mainLayout,
      @NonNull WebView webPage) {
    this.rootView = rootView;
    this.layoutTopBack = layoutTopBack;
    this.layoutTopMiddle = layoutTopMiddle;
    this.mainLayout = mainLayout;
    this.webPage = webPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyWebBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it is detached and carries no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is used only to derive layout params here, and false defers attaching to the
    // addView below. attachToRoot true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_activity_privacy_web, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyWebBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // Any break skips the constructor call and reaches the throw, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.layout_top_back;
      ImageView layoutTopBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBack == null) {
        break missingId;
      }

      id = R.id.layout_top_middle;
      TextView layoutTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMiddle == null) {
        break missingId;
      }

      // Here mainLayout is a child found by id, so it can be missing. For example, if main_layout
      // and web_page are both absent, the error names main_layout, since it is checked first.
      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.web_page;
      WebView webPage = ViewBindings.findChildViewById(rootView, id);
      if (webPage == null) {
        break missingId;
      }

      return new PrivacyWebBinding((LinearLayout) rootView, layoutTopBack, layoutTopMiddle,
          mainLayout, webPage);
    }
    // The numeric id is turned into its package:type/entry name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
