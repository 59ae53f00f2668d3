/*
 * Binds the data item layout to an object with one final field per view. The layout is a
 * LinearLayout root holding title and subtitle layouts, number and unit texts, an abnormal-data
 * icon and a guide arrow. Both inflate overloads end in bind, which resolves seven children by id,
 * reuses the root itself as dataItemView, and then builds the binding. When any child is missing,
 * bind throws instead of returning a partly filled object.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * 数据项布局
 */
public final class DataItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 数据异常icon
   */
  @NonNull
  public final NetImageView dataAbnormalTagIcon;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final LinearLayout dataItemView;

  /**
   * 数据
   */
  @NonNull
  public final KfTextView dataNumber;

  /**
   * 副标题
   */
  @NonNull
  public final KfTextView dataSubTitle;

  /**
   * 副标题布局
   */
  @NonNull
  public final LinearLayout dataSubTitleView;

  /**
   * 标题布局
   */
  @NonNull
  public final RelativeLayout dataTitleView;

  /**
   * 单位
   */
  @NonNull
  public final KfTextView dataUnit;

  @NonNull
  public final AutoFitNetImageView icGuideArrow;

  /**
   * bind passes the root twice, once as rootView and once as dataItemView, so the argument order
   * has to match that pairing.
   */
  public DataItemBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView dataAbnormalTagIcon, @NonNull LinearLayout dataItemView,
      @NonNull KfTextView dataNumber, @NonNull KfTextView dataSubTitle,
      @NonNull LinearLayout dataSubTitleView, @NonNull RelativeLayout dataTitleView,
      @NonNull KfTextView dataUnit, @NonNull AutoFitNetImageView icGuideArrow) {
    this.rootView = rootView;
    this.dataAbnormalTagIcon = dataAbnormalTagIcon;
    this.dataItemView = dataItemView;
    this.dataNumber = dataNumber;
    this.dataSubTitle = dataSubTitle;
    this.dataSubTitleView = dataSubTitleView;
    this.dataTitleView = dataTitleView;
    this.dataUnit = dataUnit;
    this.icGuideArrow = icGuideArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no LayoutParams are derived for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself, which bind requires;
    // attaching, when requested, happens next.
    View root = inflater.inflate(R.layout.hh_home_layout_data_item, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.data_abnormal_tag_icon;
      // The lookup searches only below rootView, so the root's own id is never matched here.
      NetImageView dataAbnormalTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataAbnormalTagIcon == null) {
        break missingId;
      }

      // The root needs no existence check. The cast succeeds only for a LinearLayout root and
      // otherwise throws ClassCastException before any further lookup, and this field can never be
      // the one reported as missing.
      LinearLayout dataItemView = (LinearLayout) rootView;

      id = R.id.data_number;
      KfTextView dataNumber = ViewBindings.findChildViewById(rootView, id);
      if (dataNumber == null) {
        break missingId;
      }

      id = R.id.data_sub_title;
      KfTextView dataSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataSubTitle == null) {
        break missingId;
      }

      id = R.id.data_sub_title_view;
      // The declared LinearLayout type casts the unchecked result at assignment, so a view with
      // this id of another class throws ClassCastException.
      LinearLayout dataSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dataSubTitleView == null) {
        break missingId;
      }

      id = R.id.data_title_view;
      RelativeLayout dataTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dataTitleView == null) {
        break missingId;
      }

      id = R.id.data_unit;
      KfTextView dataUnit = ViewBindings.findChildViewById(rootView, id);
      if (dataUnit == null) {
        break missingId;
      }

      id = R.id.ic_guide_arrow;
      AutoFitNetImageView icGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (icGuideArrow == null) {
        break missingId;
      }

      // All seven looked-up views are non-null at this point.
      return new DataItemBinding((LinearLayout) rootView, dataAbnormalTagIcon, dataItemView,
          dataNumber, dataSubTitle, dataSubTitleView, dataTitleView, dataUnit, icGuideArrow);
    }
    // For instance, if data_number and data_sub_title are found but data_sub_title_view is not, id
    // still holds that third id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
