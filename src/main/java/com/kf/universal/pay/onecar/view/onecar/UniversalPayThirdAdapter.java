/*
 * Feeds a vertical list of pay methods: an item whose id is 182 becomes a FinPayView row, and
 * every other item becomes a row with an icon, a title, a description and a check corner. Check
 * state drives the look: 1 marks the selected row. setLoadingItem moves that 1 to the tapped row
 * and raises a loading flag that blocks further taps until setItemList brings a new list. The fin
 * row's view is captured while binding and reused by the FinPayDelegate methods. Amounts, params,
 * display id and listeners are read only when a row binds, so changes show on its next bind.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.DensityUtil;
import com.didi.sdk.util.SystemUtil;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPayViewParams;
import com.fin.pay.pay.view.FinPayView;
import com.google.gson.JsonObject;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.KBusiCallback;

import result.KBusinessResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniversalPayThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FinPayDelegate {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int TYPE_FIN = 0;
    public static final int TYPE_THIRD = 1;
    public Context context;
    public List<UniversalPayItemModel> itemList = new ArrayList<>();
    public OnPayMethodClickListener onPayMethodClickListener;
    public UniversalPayParams payParams;
    /**
     * Set from the fin row's holder in onBindViewHolder, so it is null until that row has bound
     * once; every use here checks for that.
     */
    public FinPayView finPayView;
    public FinPayListener finPayListener;
    /**
     * Display id from setDisplayId; it picks the order id sent to the fin row and has nothing to
     * do with getSelectId, which reads check states.
     */
    public int selectId;
    public long discountAmount;
    public long payAmount;
    /**
     * True from setLoadingItem until the next setItemList; while true, taps on third-party rows
     * are ignored.
     */
    public boolean loading;

    public UniversalPayThirdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        UniversalPayItemModel model = itemList.get(position);
        // Id 182 gets the fin layout; any other id gets the third-party layout.
        if (model.id == 182) {
            return TYPE_FIN;
        } else {
            return TYPE_THIRD;
        }
    }

    /**
     * Replaces the whole list by reference, ends the loading phase started by setLoadingItem and
     * lets the fin row take taps again.
     */
    public void setItemList(List<UniversalPayItemModel> itemList) {
        loading = false;
        if (finPayView != null) {
            finPayView.setPayMethodClickable(true);
        }
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first non-null item with check state 1, or -1 when no item has it or
     * the list is empty.
     */
    public int getSelectId() {
        for (UniversalPayItemModel itemModel : itemList) {
            if (itemModel == null) {
                continue;
            }
            if (itemModel.getCheckState() == 1) {
                return itemModel.id;
            }
        }
        return -1;
    }

    public void setOnPayMethodClickListener(OnPayMethodClickListener onPayMethodClickListener) {
        this.onPayMethodClickListener = onPayMethodClickListener;
    }

    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    public final void setFinPayView(FinPayView finPayView) {
        this.finPayView = finPayView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FIN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_fin_item, parent, false);
            // This flag becomes the holder's isCreditPay and picks its check icons; it is false
            // while payParams is unset.
            boolean isShowNewStyle = payParams != null && payParams.isNewVersion;
            return new UniversalPayViewHolder.FinPayViewHolder(view, isShowNewStyle);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_third_item, parent, false);
        return new UniversalPayViewHolder.ThirdPayViewHolder(view);
    }

    @Override
    public void setDisplayId(int id) {
        selectId = id;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public void setFinPayListener(@Nullable FinPayDelegate.FinPayListener listener) {
        this.finPayListener = listener;
    }

    @NotNull
    @Override
    public String getSelectedDetail() {
        // Empty until the fin row has bound once.
        if (finPayView != null) {
            return finPayView.getSelectedDetail();
        }
        return "";
    }

    /**
     * Marks pos as checked before the pay request returns. For example, states [1, 0, 2] with pos
     * 2 become [2, 0, 1]; states other than 1 are left alone. A pos outside the list leaves no row
     * at 1. Every row is notified, and the fin row stops taking taps.
     */
    public void setLoadingItem(int pos) {
        loading = true;
        if (finPayView != null) {
            finPayView.setPayMethodClickable(false);
        }
        int len = itemList.size();
        UniversalPayItemModel itemModel;
        for (int i = 0; i < len; i++) {
            itemModel = itemList.get(i);
            if (i == pos) {
                itemModel.setCheckState(1);
            } else if (itemModel.getCheckState() == 1) {
                itemModel.setCheckState(2);
            }
            notifyItemChanged(i);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the recycled holder showing what it showed before.
        final UniversalPayItemModel item = itemList.get(position);
        if (item == null) {
            return;
        }
        if (holder instanceof UniversalPayViewHolder.FinPayViewHolder) {
            UniversalPayViewHolder.FinPayViewHolder finPayViewHolder = (UniversalPayViewHolder.FinPayViewHolder) holder;
            // Each bind of the fin row refreshes the shared finPayView that the delegate methods
            // use.
            setFinPayView(finPayViewHolder.finPayView);
            finPayViewHolder.finPayView.setTitle(item.name);
            // Captured at bind time: onResult below forwards only if the row was selected then,
            // while onDataChanged checks the live state.
            final boolean isSelected = item.getCheckState() == 1;
            finPayViewHolder.finPayView.setChecked(isSelected);
            FinPayViewParams finPayViewParams = new FinPayViewParams();
            finPayViewParams.pay_amount = payAmount;
            finPayViewParams.discount_amount = discountAmount;
            finPayViewParams.merchant_id = item.merchantId;
            finPayViewParams.limit_pay = item.limitPay;
            // Each bind sends fresh millisecond clock readings.
            finPayViewParams.timestamp = String.valueOf(System.currentTimeMillis());
            finPayViewParams.noncestr = String.valueOf(System.currentTimeMillis());
            // An empty cashierAppId falls back to the fixed product line.
            String productLine = TextUtils.isEmpty(item.cashierAppId) ? "430" : item.cashierAppId;
            finPayViewParams.product_line = productLine;
            finPayViewParams.currency = "CNY";
            finPayViewParams.trade_source = "1";
            finPayViewParams.device_no = SystemUtil.getIMEI();
            // Without payParams, token and city stay unset and the pay order id stays empty.
            String oid = "";
            if (payParams != null) {
                finPayViewParams.token = payParams.outToken;
                finPayViewParams.city_id = payParams.cityId;
                oid = payParams.oid;
            }
            // display id 1 uses the pay order id, 2 prefers the item's own order id
            String orderId = "";
            // For example, display id 2 with an empty item order id and oid "A" sends "A"; display
            // id 0 or any other unlisted id sends "".
            switch (selectId) {
                case 1:
                    orderId = oid;
                    break;
                case 2:
                    orderId = item.orderId;
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = oid;
                    }
                    break;
                default:
                    break;
            }
            finPayViewParams.order_id = orderId;
            // Only the sale scene goes into the coupon data, as JSON text.
            JsonObject extraInfo = new JsonObject();
            extraInfo.addProperty("sale_scene", item.saleScene);
            finPayViewParams.coupon_extra_data = extraInfo.toString();
            finPayViewParams.display_id = selectId;
            Map<String, String> val = new HashMap<>();
            val.put("utmSource", "pigApp");
            val.put("utmMedium", "pigPay");
            val.put("utmCampaign", "checkstand");
            val.put("utmContent", "addNewCard");
            val.put("channelId", "CHANNEL_ID_PLACEHOLDER");
            finPayViewParams.extInfo = val;
            finPayViewHolder.finPayView.bindParams(finPayViewParams, new KBusiCallback() {
                @Override
                public void onResult(FinPaySDKCode finPaySDKCode, KBusinessResult kBusinessResult) {
                    if (isSelected && finPayListener != null) {
                        // SDK code 2 hands the result to the listener; any other code, or a null
                        // code, reports the result as unavailable.
                        if (finPaySDKCode != null && finPaySDKCode.getCode() == 2) {
                            finPayListener.onResultReady(kBusinessResult);
                        } else {
                            finPayListener.onResultUnavailable();
                        }
                    }
                }

                @Override
                public void onDataChanged() {
                    if (finPayListener != null && item.getCheckState() == 1) {
                        finPayListener.onDataChanged();
                    }
                }

                @Override
                public void onCheckedChanged(boolean checked) {
                    // Only a change to checked is reported, through the same click callback a
                    // third-party row uses.
                    if (checked && onPayMethodClickListener != null) {
                        onPayMethodClickListener.onPayMethodClick(position, item);
                    }
                }
            });
        } else {
            UniversalPayViewHolder.ThirdPayViewHolder viewHolder = (UniversalPayViewHolder.ThirdPayViewHolder) holder;
            if (viewHolder == null) {
                return;
            }
            Context context = viewHolder.root.getContext();
            // Holders are recycled, so enabled state, selection, alpha and title colour are reset
            // before this item's state is applied. Otherwise a row could keep a disabled or
            // selected look from an earlier item.
            viewHolder.root.setEnabled(true);
            viewHolder.root.setSelected(false);
            updateCheckCorner(viewHolder);
            viewHolder.selectCorner.setEnabled(true);
            viewHolder.selectCorner.setSelected(false);
            viewHolder.root.setContentDescription(item.name);
            viewHolder.icon.setImageAlpha(255);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            loadIcon(viewHolder.icon, item);
            setTextOrHide(viewHolder.title, item.name);
            // the monthly card shows its description in the content line
            if (item.id == 308) {
                viewHolder.line.setVisibility(TextUtils.isEmpty(item.descFirstLine) ? View.GONE : View.VISIBLE);
                setTextOrHide(viewHolder.content, item.descFirstLine);
                viewHolder.message.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
                setTextOrHide(viewHolder.message, item.descFirstLine);
                viewHolder.content.setVisibility(View.GONE);
            }

            int checkState = item.getCheckState();
            // State 1 selects the row and its corner, and 0 or 4 disables them. Any other state,
            // including the 2 set by setLoadingItem, keeps the reset look: enabled and unselected.
            switch (checkState) {
                case 0:
                    viewHolder.root.setEnabled(false);
                    viewHolder.selectCorner.setEnabled(false);
                    break;
                case 1:
                    viewHolder.root.setSelected(true);
                    viewHolder.selectCorner.setSelected(true);
                    break;
                case 4:
                    viewHolder.root.setEnabled(false);
                    viewHolder.selectCorner.setEnabled(false);
                    break;
            }

            viewHolder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dropped while loading is true, so a second tap cannot start another pay
                    // method before setItemList arrives.
                    if (onPayMethodClickListener != null && !loading) {
                        onPayMethodClickListener.onPayMethodClick(position, item);
                    }
                }
            });
        }
    }


    /**
     * Loads the remote icon when a URL exists. An empty URL, or an exception thrown while starting
     * the load, falls back to the built-in icon for the item's id.
     */
    public final void loadIcon(ImageView icon, UniversalPayItemModel model) {
        if (!TextUtils.isEmpty(model.iconURL)) {
            try {
                Glide.with(icon.getContext()).load(model.iconURL).into(icon);
            } catch (Exception e) {
                e.printStackTrace();
                setPayIcon(icon, model.id);
            }
        } else {
            setPayIcon(icon, model.id);
        }
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space in the row.
     */
    public final void setTextOrHide(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * With payParams unset, the corner keeps the drawable and size from the layout. Otherwise the
     * style picks a 20dp or a 14dp square and the matching selector drawable.
     */
    public final void updateCheckCorner(UniversalPayViewHolder.ThirdPayViewHolder thirdPayViewHolder) {
        if (payParams != null) {
            if (payParams.isHhStyle()) {
                thirdPayViewHolder.selectCorner.setImageResource(R.drawable.hh_universal_pay_third_checkbox_selector);
                ViewGroup.LayoutParams params = thirdPayViewHolder.selectCorner.getLayoutParams();
                params.width = DensityUtil.dip2px(context, 20.0F);
                params.height = DensityUtil.dip2px(context, 20.0F);
                thirdPayViewHolder.selectCorner.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = thirdPayViewHolder.selectCorner.getLayoutParams();
                params.width = DensityUtil.dip2px(context, 14.0F);
                params.height = DensityUtil.dip2px(context, 14.0F);
                thirdPayViewHolder.selectCorner.setLayoutParams(params);
                if (payParams.isNewVersion) {
                    thirdPayViewHolder.selectCorner.setImageResource(R.drawable.universal_pay_third_checkbox_selector_new);
                } else {
                    thirdPayViewHolder.selectCorner.setImageResource(R.drawable.universal_pay_third_checkbox_selector);
                }
            }
        }
    }

    /**
     * Maps pay ids to bundled icons; an id without a case leaves the ImageView's current image
     * unchanged.
     */
    public final void setPayIcon(ImageView icon, int payId) {
        switch (payId) {
            case 128:
            case 134:
                icon.setImageResource(R.mipmap.pay_icon_alipay);
                break;
            case 127:
            case 133:
            case 194:
                icon.setImageResource(R.mipmap.pay_icon_wechat);
                break;
            case 126:
                icon.setImageResource(R.mipmap.pay_icon_balance);
                break;
            case 118:
                icon.setImageResource(R.mipmap.pay_icon_yufu);
                break;
            case 308:
            case 408:
                icon.setImageResource(R.mipmap.pay_icon_month);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one tracking event with the guide's channel id and a status of 0.
     */
    public final void trackSignGuide(SignGuideModel guideModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", guideModel.getChannelId());
        params.put("status", 0);
        OmegaUtils.trackEvent("kf_end_free_code_tip_sw", params);
    }
}
