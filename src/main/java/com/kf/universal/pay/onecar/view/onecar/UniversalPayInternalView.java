/*
 * Renders a vertical list of payment-method rows from UniversalPayItemModel entries and reports
 * row clicks to an OnPayMethodClickListener. setItems rebuilds all rows, inflating one child per
 * item so child positions match list positions. bindItem maps each item's name, value, description
 * lines, icon and numeric status onto the row's widgets. setLoadingItem later changes statuses in
 * the items list in place and rebinds the rows, doing nothing while any item is already loading.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.util.UniversalNumberUtil;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayInternalView extends LinearLayout {
  /**
   * Refilled by setItems and changed by setLoadingItem; its positions must stay aligned with the
   * child view positions.
   */
  public List<UniversalPayItemModel> items = new ArrayList<>();
  /**
   * May stay null, in which case a click only sets the row's content description.
   */
  public OnPayMethodClickListener listener;

  public UniversalPayInternalView(Context context) {
    this(context, null);
  }

  public UniversalPayInternalView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /**
   * The argument must not be null, since addAll reads it. One row is inflated for every entry,
   * including null or hidden ones, which bindItem collapses to GONE; this keeps getChildAt(i)
   * matched to items.get(i).
   */
  public void setItems(List<UniversalPayItemModel> items) {
    this.items.clear();
    this.items.addAll(items);
    removeAllViews();

    if (this.items == null || this.items.size() == 0) {
      return;
    }
    int size = this.items.size();
    for (int index = 0; index < size; ++index) {
      UniversalPayItemModel item = this.items.get(index);
      final View itemView =
          LayoutInflater.from(getContext())
              .inflate(R.layout.universal_pay_internal_item, null);

      bindItem(itemView, item);

      addView(itemView);
      // A final copy of the loop index lets each listener report its own row position.
      final int finalIndex = index;
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.setContentDescription(item.name);
            if (listener != null) {
              listener.onPayMethodClick(finalIndex, item);
            }
            }
        });
    }
  }

  public void setListener(OnPayMethodClickListener listener) {
    this.listener = listener;
  }

  /**
   * Visibility, alpha and enabled state are reset first, so a row rebound after status 0 regains
   * full opacity and is enabled again. Null or hidden items are collapsed and otherwise left as
   * they were.
   */
  public final void bindItem(View contentView, UniversalPayItemModel item) {
    if (item == null || item.isHidden) {
      contentView.setVisibility(View.GONE);
      return;
    }
    contentView.setVisibility(View.VISIBLE);
    contentView.setAlpha(1f);
    contentView.setEnabled(true);
    final ImageView icon =
        contentView.findViewById(R.id.universal_pay_car_internal_item_icon);
    final TextView title =
        contentView.findViewById(R.id.universal_pay_car_internal_item_title);
    final TextView value = contentView.findViewById(R.id.universal_pay_car_internal_item_value);
    final TextView message =
        contentView.findViewById(R.id.universal_pay_car_internal_item_message);
    final ImageView more =
        contentView.findViewById(R.id.universal_pay_car_internal_item_more);
    final View check = contentView.findViewById(R.id.universal_pay_car_internal_item_checkbox);
    final TextView desc = contentView.findViewById(R.id.universal_pay_car_internal_item_desc);
    final ProgressBar loading =
        contentView.findViewById(R.id.universal_pay_car_internal_item_loading);
    // The icon stays hidden when the item has no URL or when the Glide call throws.
    loadIcon(icon, item);
    title.setText(item.name);
    // Both branches set the same arrow image; only the value text's visibility differs.
    if (!TextUtils.isEmpty(item.value)) {
      value.setVisibility(VISIBLE);
      final UniversalNumberUtil numberUtil = new UniversalNumberUtil(item.value);
      numberUtil.setRelativeSize(1.0f);
      value.setText(numberUtil);
      more.setImageResource(R.mipmap.icon_universal_pay_icon_right_arrow);
    } else {
      value.setVisibility(GONE);
      more.setImageResource(R.mipmap.icon_universal_pay_icon_right_arrow);
    }
    if (!TextUtils.isEmpty(item.descFirstLine)) {
      message.setText(item.descFirstLine.toString());
      message.setVisibility(VISIBLE);
    } else {
      message.setVisibility(GONE);
    }
    // Status: 0 disabled, 1 checked, 2 unchecked, 3 arrow, 4 no indicator, 5 loading
    switch (item.getStatus()) {
      case 0:
        loading.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        check.setVisibility(View.VISIBLE);
        check.setSelected(false);
        // Only status 0 dims and disables the row; the reset at the top of this method undoes it
        // on the next bind.
        contentView.setAlpha(0.4f);
        contentView.setEnabled(false);
        break;

      case 2:
        loading.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        check.setVisibility(View.VISIBLE);
        check.setSelected(false);
        break;
      case 3:
        loading.setVisibility(View.GONE);
        check.setVisibility(View.GONE);
        more.setVisibility(View.VISIBLE);
        break;
      case 1:
        loading.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        check.setVisibility(View.VISIBLE);
        check.setSelected(true);
        break;
      case 4:
        loading.setVisibility(GONE);
        check.setVisibility(GONE);
        more.setVisibility(GONE);
        break;
      case 5:
        loading.setVisibility(VISIBLE);
        check.setVisibility(GONE);
        more.setVisibility(GONE);
        break;
      default:
        break;
    }
    if (TextUtils.isEmpty(item.descSecondLine)) {
      desc.setVisibility(GONE);
    } else {
      desc.setVisibility(VISIBLE);
      desc.setText(item.descSecondLine);
      // The second description line takes one color when the row shows the arrow (status 3) and
      // another for every other status.
      if (item.getStatus() == 3) {
        desc.setTextColor(getContext().getResources().getColor(R.color.color_FE01A2));
      } else {
        desc.setTextColor(getContext().getResources().getColor(R.color.color_999999));
      }
    }
  }

  public final void loadIcon(ImageView imageView, UniversalPayItemModel item) {
    if (TextUtils.isEmpty(item.iconURL)) {
      imageView.setVisibility(View.GONE);
      return;
    }
    try {
      Glide.with(getContext()).load(item.iconURL).into(imageView);
    } catch (Exception e) {
      e.printStackTrace();
      imageView.setVisibility(View.GONE);
    }
  }

  /**
   * Returns true at the first non-null item with status 5; an empty list yields false.
   */
  public boolean hasLoading() {
    boolean result = false;
    int size = items.size();
    for (int index = 0; index < size; ++index) {
      UniversalPayItemModel item = items.get(index);
      if (item != null && item.getStatus() == 5) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Sets the item at position to loading and turns every checked item (1) into unchecked (2), then
   * rebinds each non-null item through the child at the same index. Example: statuses [1, 2, 3]
   * with position 1 become [2, 5, 3]. A position outside the list only unchecks.
   */
  public void setLoadingItem(int position) {
    if (hasLoading()) {
      return;
    }
    int size = items.size();
    for (int index = 0; index < size; ++index) {
      UniversalPayItemModel item = items.get(index);
      if (item == null) {
        continue;
      }
      View contentView = getChildAt(index);
      if (index == position) {
        // The list holds the same model objects the caller passed to setItems, so the new status
        // is visible through those references too.
        item.setStatus(5);
      } else {
        if (item.getStatus() == 1) {
          item.setStatus(2);
        }
      }
      bindItem(contentView, item);
    }
  }
}
