/*
 * Binds the unsigned-fragment layout, a ConstraintLayout root with seven children found by id: an
 * ImageView, a LinearLayout, an AutoFitNetImageView, a ScrollView, two TextViews and a plain View.
 * inflate builds the tree and hands it to bind, which resolves the children in a fixed order. The
 * first missing child stops the lookups and is reported by resource name in a
 * NullPointerException; otherwise every view field of the returned binding is set.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;

public final class UnsignedFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckAgree;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final AutoFitNetImageView nivImg;

  @NonNull
  public final ScrollView svImgContainer;

  @NonNull
  public final TextView tvAgreeBtn;

  @NonNull
  public final TextView tvAgreeTip;

  /**
   * Typed only as View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vGradientHeader;

  /**
   * Fields are assigned as passed; nothing here re-checks for null.
   */
  public UnsignedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckAgree, @NonNull LinearLayout llBottomContainer,
      @NonNull AutoFitNetImageView nivImg, @NonNull ScrollView svImgContainer,
      @NonNull TextView tvAgreeBtn, @NonNull TextView tvAgreeTip, @NonNull View vGradientHeader) {
    this.rootView = rootView;
    this.ivCheckAgree = ivCheckAgree;
    this.llBottomContainer = llBottomContainer;
    this.nivImg = nivImg;
    this.svImgContainer = svImgContainer;
    this.tvAgreeBtn = tvAgreeBtn;
    this.tvAgreeTip = tvAgreeTip;
    this.vGradientHeader = vGradientHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsignedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsignedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used for layout params; addView below attaches the root
    // once when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_fragment_unsigned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsignedFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup records its id before searching, so a break carries the failing id out of the
    // block.
    missingId: {
      id = R.id.iv_check_agree;
      ImageView ivCheckAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAgree == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      // The cancel-travel item binding also uses niv_img, but each bind searches only under its
      // own root, so the shared id does not clash.
      id = R.id.niv_img;
      AutoFitNetImageView nivImg = ViewBindings.findChildViewById(rootView, id);
      if (nivImg == null) {
        break missingId;
      }

      id = R.id.sv_img_container;
      ScrollView svImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (svImgContainer == null) {
        break missingId;
      }

      id = R.id.tv_agree_btn;
      TextView tvAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_agree_tip;
      TextView tvAgreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTip == null) {
        break missingId;
      }

      id = R.id.v_gradient_header;
      View vGradientHeader = ViewBindings.findChildViewById(rootView, id);
      if (vGradientHeader == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new UnsignedFragmentBinding((ConstraintLayout) rootView, ivCheckAgree,
          llBottomContainer, nivImg, svImgContainer, tvAgreeBtn, tvAgreeTip, vGradientHeader);
    }
    // For example, if every view except tv_agree_tip is present, the lookups pass through
    // tv_agree_btn and the message ends with the tv_agree_tip resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
