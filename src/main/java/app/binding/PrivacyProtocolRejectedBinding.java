/*
 * Binds the hh_main_activity_privacy_protocol_rejected_view layout. Its LinearLayout root is
 * exposed both as rootView and as contentView, alongside a HomeV2TitleView title and a WebView.
 * Inflation works as in the other bindings. bind casts the root, then resolves the title and the
 * web view in that order, throwing with the name of the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView;
import com.peltelin.driver.R;

public final class PrivacyProtocolRejectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView. Both fields come from casting the one root passed
   * to bind.
   */
  @NonNull
  public final LinearLayout contentView;

  /**
   * 标题
   */
  @NonNull
  public final HomeV2TitleView privacyActivityTitle;

  /**
   * The only WebView in this binding; it is found by the webView ID under the root.
   */
  @NonNull
  public final WebView webView;

  public PrivacyProtocolRejectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull HomeV2TitleView privacyActivityTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.privacyActivityTitle = privacyActivityTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyProtocolRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call below throws.
   */
  @NonNull
  public static PrivacyProtocolRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_main_activity_privacy_protocol_rejected_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyProtocolRejectedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming the missing view, and the code after the block
    // reports it.
    missingId: {
      // The root view doubles as the content view.
      LinearLayout contentView = (LinearLayout) rootView;

      // The root has already been cast before this lookup, so a root that is not a LinearLayout
      // fails with ClassCastException even when both children exist.
      id = R.id.privacy_activity_title;
      HomeV2TitleView privacyActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyActivityTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and contentView hold the same object.
      return new PrivacyProtocolRejectedBinding((LinearLayout) rootView, contentView,
          privacyActivityTitle, webView);
    }
    // Resolves the last ID tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
