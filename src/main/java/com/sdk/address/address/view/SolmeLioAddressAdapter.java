/*
 * Binds a list of RpcPoi suggestions to recycled list rows and sends row events back to the host
 * through two listener interfaces. setData supplies the list, the enabled flag and the source.
 * getView then fills each row's name, tags, transit lines, icon, district, address, distance and
 * sub-POIs, and wires swipe, delete, row-click and sub-POI-click callbacks that capture the row's
 * position. After layout, the width of each row's name is recalculated by posting to the title
 * layout and reusing one shared ConstraintSet. As a scroll listener, the adapter hides the soft
 * keyboard once the list starts moving.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import ad0.CollectionUtils;
import com.sdk.address.util.IconUtils;
import com.sdk.address.util.ViewUtils;
import com.sdk.address.widget.TagLinearLayout;
import com.sdk.address.widget.TransitLinearLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiLog;
import je0.PoiSelectorDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * sug列表adapter
 */
public class SolmeLioAddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Used for dp conversions, for ViewHolder width math and for the input method service. Inside
     * getView a local parent context shadows it, so resource lookups, Glide and the swipe
     * broadcast use the parent's context instead.
     */
    public final Context context;
    /**
     * Held by reference exactly as passed to setData, so removePoi removes entries from the
     * caller's list as well.
     */
    public ArrayList<RpcPoi> poiList;
    public ItemActionListener itemActionListener;
    /**
     * Not read by the adapter itself; it is passed unchanged into every onItemAction call, as is
     * recSugSource.
     */
    public boolean enabled;
    public RpcRecSug.RecSugSource recSugSource;
    /**
     * Requested width and height for the left icon, passed to IconUtils.getIconUrl before Glide
     * loads the URL.
     */
    public final int iconSize = 48;
    public OnDeleteListener onDeleteListener;
    /**
     * A row becomes swipeable only when its extend_info.pointOpType equals this string.
     */
    public final String pointOpTypeValue = "1";
    /**
     * One instance is shared by all rows. Each posted run in adjustNameLayout clones its own row's
     * layout into it before changing and applying it, so the constraints of rows bound earlier are
     * overwritten first.
     */
    public ConstraintSet constraintSet = new ConstraintSet();

    public void setOnItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public SolmeLioAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(poiList);
    }

    @Override
    public RpcPoi getItem(int position) {
        // Returns null for an empty list, and getView then skips all binding for that position.
        if (!CollectionUtils.isEmpty(poiList)) {
            return poiList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when removePoi takes an entry out.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder mViewHolder;
        // Inflates and looks up child views only for a new row and caches them in the tag. Because
        // recycled rows keep the previous item's state, each block below sets visibility, text and
        // styling in every branch.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_poi_select_address_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.buttonDelete = convertView.findViewById(R.id.button_delete);
            mViewHolder.markImage = convertView.findViewById(R.id.sug_icon);
            mViewHolder.nameLayout = convertView.findViewById(R.id.layout_title);
            mViewHolder.displayNameText = convertView.findViewById(R.id.sug_name);
            mViewHolder.sugDistrictText = convertView.findViewById(R.id.sug_district);
            mViewHolder.addressText = convertView.findViewById(R.id.sug_addr);
            mViewHolder.suggestTagView = convertView.findViewById(R.id.cf_tag);
            mViewHolder.distanceText = convertView.findViewById(R.id.sug_distance);
            mViewHolder.subView = convertView.findViewById(R.id.view_subpoi);
            mViewHolder.sweepView = convertView.findViewById(R.id.sweep_view);
            mViewHolder.tagLinearLayout = convertView.findViewById(R.id.tag_linear_layout);
            mViewHolder.transitLinearLayout = convertView.findViewById(R.id.transit_linear_layout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        RpcPoi item = getItem(position);
        if (item != null && item.base_info != null) {
            mViewHolder.displayNameText.setText(item.base_info.displayname);
            if (item.extend_info != null && !CollectionUtils.isEmpty(item.extend_info.tagList)) {
                // Cleared in both branches so that tags from the item a recycled row showed before
                // do not pile up or stay visible.
                mViewHolder.tagLinearLayout.clear();
                mViewHolder.tagLinearLayout.setVisibility(View.VISIBLE);
                mViewHolder.tagLinearLayout.setTagList(item.extend_info.tagList);
            } else {
                mViewHolder.tagLinearLayout.clear();
                mViewHolder.tagLinearLayout.setVisibility(View.GONE);
            }
            // A transit list replaces both the address and district lines. The else branch
            // restores them, because a recycled row may have hidden them.
            if (item.extend_info != null && !CollectionUtils.isEmpty(item.extend_info.transitList)) {
                mViewHolder.addressText.setVisibility(View.GONE);
                mViewHolder.sugDistrictText.setVisibility(View.GONE);
                mViewHolder.transitLinearLayout.setVisibility(View.VISIBLE);
                mViewHolder.transitLinearLayout.clearTransitViews();
                mViewHolder.transitLinearLayout.setTransitList(item.extend_info.transitList);
            } else {
                mViewHolder.transitLinearLayout.clearTransitViews();
                mViewHolder.transitLinearLayout.setVisibility(View.GONE);
                mViewHolder.addressText.setVisibility(View.VISIBLE);
                mViewHolder.sugDistrictText.setVisibility(View.VISIBLE);
            }
            // Each attribute colours the characters from location up to location + length,
            // exclusive: location 2 and length 3 colour indices 2 to 4. A bad colour string or an
            // out-of-range span throws, and that attribute alone is logged and skipped.
            if (item.extend_info != null && item.extend_info.displayname_attribute != null && !TextUtils.isEmpty(item.base_info.displayname)) {
                List<AddressAttribute> attrList = item.extend_info.displayname_attribute;
                String name = item.base_info.displayname;
                SpannableString spannableString = new SpannableString(name);
                for (AddressAttribute attr : attrList) {
                    if (attr != null && !TextUtils.isEmpty(attr.color)) {
                        try {
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(attr.color));
                            spannableString.setSpan(span, attr.location, attr.location + attr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            PoiLog.debug("SolmeLioAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + attr.color);
                        }
                    }
                }
                mViewHolder.displayNameText.setText(spannableString);
            } else {
                mViewHolder.displayNameText.setText(item.base_info.displayname);
            }

            // 多精sug 两个位置业务标签特殊处理：
            // 名称最大宽度需要判断多精标签是不是Gone
            // 多精标签如果是Visible 需要距离左边10dp
            if (item.base_info.poi_tag != null && item.base_info.poi_tag.size() > 0) {
                // Only the first entry of poi_tag is shown; any others are ignored.
                RpcPoiBaseInfoTag tag = item.base_info.poi_tag.get(0);
                if (tag != null) {
                    mViewHolder.suggestTagView.setText(tag.name);
                    if (!TextUtils.isEmpty(tag.contentColor)) {
                        try {
                            mViewHolder.suggestTagView.setTextColor(Color.parseColor(tag.contentColor));
                        } catch (Exception e) {
                            PoiLog.debug("SolmeLioAddressAdapter", "poi_tag contentColor Error, color: " + tag.contentColor);
                        }
                    }
                    // The tag background is cast to GradientDrawable, so the tag view's background
                    // in the layout has to stay a shape drawable. When the server sends no
                    // background color, the resource default is used.
                    // 默认颜色
                    int tagBackground = context.getResources().getColor(R.color.poi_confirm_tag_default_color);
                    if (!TextUtils.isEmpty(tag.backgroundColor)) {
                        try {
                            // If parsing fails, tagBackground keeps the resource default set just
                            // above.
                            tagBackground = Color.parseColor(tag.backgroundColor);
                        } catch (IllegalArgumentException e) {
                            PoiLog.debug("SolmeLioAddressAdapter", "poi_tag backgroundColor Error, color: " + tag.backgroundColor);
                        }
                    }
                    ((GradientDrawable) mViewHolder.suggestTagView.getBackground()).setColor(tagBackground);
                    mViewHolder.suggestTagView.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.suggestTagView.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.suggestTagView.setVisibility(View.GONE);
            }
            // With extend_info, the icon URL is resized through IconUtils and loaded with the
            // thumbtack drawable as both placeholder and error image. The application context ties
            // the request to the app lifecycle rather than the screen's.
            if (item.extend_info != null) {
                String url = item.extend_info.poi_left_icon;
                url = IconUtils.getIconUrl(url, iconSize, iconSize);
                Glide.with(context.getApplicationContext()).load(url)
                        .placeholder(R.drawable.poi_one_address_thumbtack_v6).error(R.drawable.poi_one_address_thumbtack_v6).into(mViewHolder.markImage);
            } else {
                // Without extend_info, any pending Glide request on the recycled ImageView is
                // cleared first, so a late load cannot overwrite the default thumbtack.
                Glide.with(context.getApplicationContext()).clear(mViewHolder.markImage);
                mViewHolder.markImage.setImageResource(R.drawable.poi_one_address_thumbtack_v6);
            }

            if (item.extend_info != null && pointOpTypeValue.equals(item.extend_info.pointOpType)) {
                mViewHolder.sweepView.setExpandable(true);
            } else {
                mViewHolder.sweepView.setExpandable(false);
            }
            // Opening a row stores its SweepView in openedSweepView and sends the local broadcast;
            // closing a row clears the field. A fresh listener is attached on every bind, so it
            // always refers to the holder of the row currently shown.
            mViewHolder.sweepView.setOnSwipeStatusListener(new SweepView.SwipeStatusListener() {
                @Override
                public void onStatusChanged(SweepView.Status status) {
                    if (status == SweepView.Status.Open) {
                        openedSweepView = mViewHolder.sweepView;
                        // 左滑展开后发送广播
                        Intent intent = new Intent();
                        intent.setAction("sdk_address_rec_left_drag_action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else if (status == SweepView.Status.Close) {
                        openedSweepView = null;
                    }
                }

                @Override
                public void onSwipeStart() {
                }

                @Override
                public void onSwipeEnd() {
                }
            });
            // Captures this bind's position; onDeleteButtonClick checks it against the current
            // list size again before using it.
            mViewHolder.buttonDelete.setOnClickListener(v -> onDeleteButtonClick(position, v));
            // A tap on the row reports the main item with subIndex -1, which tells it apart from
            // taps on sub-POIs.
            mViewHolder.sweepView.setDragClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(enabled, item, recSugSource, position, -1);
                    }
                }
            });

            // 商圈相关的UI处理
            if (item.extend_info != null && item.extend_info.business_district_attribute != null && !TextUtils.isEmpty(item.extend_info.business_district_attribute.name)) {
                mViewHolder.sugDistrictText.setText(item.extend_info.business_district_attribute.name);
                GradientDrawable attrShapeDrawable = new GradientDrawable();
                attrShapeDrawable.setCornerRadius(ViewUtils.dp(this.context, 2));
                attrShapeDrawable.setColor(Color.parseColor(ViewUtils.normalizeColor(item.extend_info.business_district_attribute.backgroundColor)));
                mViewHolder.sugDistrictText.setBackground(attrShapeDrawable);
                mViewHolder.sugDistrictText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_district_high_light_text));
                mViewHolder.sugDistrictText.setTextColor(Color.parseColor(ViewUtils.normalizeColor(item.extend_info.business_district_attribute.contentColor)));
                mViewHolder.sugDistrictText.setPadding(ViewUtils.dp(this.context, 4), ViewUtils.dp(this.context, 1),
                        ViewUtils.dp(this.context, 4), ViewUtils.dp(this.context, 1));
                if (mViewHolder.sugDistrictText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) mViewHolder.sugDistrictText.getLayoutParams()).rightMargin = ViewUtils.dp(this.context, 4);
                }
            }else if (item.extend_info != null && !TextUtils.isEmpty(item.extend_info.business_district)) {
                // 多精兼容下发字符串的逻辑（备用逻辑）
                mViewHolder.sugDistrictText.setText(item.extend_info.business_district);
                mViewHolder.sugDistrictText.setBackground(null);
                mViewHolder.sugDistrictText.setTextColor(context.getResources().getColor(R.color.poi_one_address_text_dark));
                mViewHolder.sugDistrictText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_text_small));
                mViewHolder.sugDistrictText.setPadding(0, 0,
                        ViewUtils.dp(this.context, 4), 0);
                if (mViewHolder.sugDistrictText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) mViewHolder.sugDistrictText.getLayoutParams()).rightMargin = ViewUtils.dp(this.context, 2);
                }
            } else {
                mViewHolder.sugDistrictText.setBackground(null);
                mViewHolder.sugDistrictText.setText("");
                mViewHolder.sugDistrictText.setPadding(0, 0, 0, 0);
                if (mViewHolder.sugDistrictText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) mViewHolder.sugDistrictText.getLayoutParams()).rightMargin = 0;
                }
            }

            // Unlike the name loop, one try block wraps the whole loop. A single bad attribute
            // therefore drops all address highlighting and falls back to the plain address text.
            List<AddressAttribute> attrList = null;
            if (item.extend_info != null) {
                attrList = item.extend_info.address_attribute;
            }
            String addr = item.base_info.address;
            if (attrList == null || attrList.isEmpty()) {
                mViewHolder.addressText.setText(addr);
            } else {
                SpannableString spannableString = new SpannableString(addr);
                try {
                    for (AddressAttribute attr : attrList) {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(attr.color));
                        spannableString.setSpan(span, attr.location, attr.location + attr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mViewHolder.addressText.setText(spannableString);
                } catch (Exception e) {
                    mViewHolder.addressText.setText(addr);
                }
            }

            // Distance is shown only when it is non-empty and there is also a business_district or
            // an address next to it; for example, a distance with an empty address and no district
            // is hidden.
            if (item.extend_info != null && !TextUtils.isEmpty(item.extend_info.distance) && (!TextUtils.isEmpty(item.extend_info.business_district) || !TextUtils.isEmpty(addr))) {
                mViewHolder.distanceText.setVisibility(View.VISIBLE);
                mViewHolder.distanceText.setText(item.extend_info.distance);
            } else {
                mViewHolder.distanceText.setVisibility(View.GONE);
            }
            mViewHolder.subView.setSubPois(item.getSubPois());
            // Before a sub-POI is reported, its fullname, if non-empty, is copied into its
            // displayname. This changes the sub-POI model object itself, so the new name stays on
            // it afterwards.
            mViewHolder.subView.setOnItemClickLister(new SubPoiView.OnSubPoiItemClickListener() {
                @Override
                public void onItemClick(RpcPoi subPoi, int subIndex) {
                    if (itemActionListener != null) {
                        if (subPoi != null && !TextUtils.isEmpty(subPoi.base_info.fullname)) {
                            subPoi.base_info.displayname = subPoi.base_info.fullname;
                        }
                        itemActionListener.onItemAction(enabled, subPoi, recSugSource, position, subIndex);
                    }
                }
            });
            // Runs last, after the tag and distance visibility have been set, because the width
            // calculation reads them.
            adjustNameLayout(mViewHolder);
        }
        return convertView;
    }

    /**
     * 调整最大名称宽度
     */
    public final void adjustNameLayout(final ViewHolder mViewHolder) {
        // Posting defers the work until after layout, when the measured widths read by
        // getNameMaxWidth are available; before measurement they would be zero. nameLayout has to
        // be a ConstraintLayout, or the casts below throw.
        mViewHolder.nameLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) mViewHolder.nameLayout);
                constraintSet.constrainMaxWidth(mViewHolder.displayNameText.getId(), mViewHolder.getNameMaxWidth());
                constraintSet.applyTo((ConstraintLayout) mViewHolder.nameLayout);
            }
        });
    }

    /**
     * Only stores the values; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(boolean enabled, ArrayList<RpcPoi> poiList, RpcRecSug.RecSugSource recSugSource) {
        this.enabled = enabled;
        this.poiList = poiList;
        this.recSugSource = recSugSource;

    }

    /**
     * The size check keeps a stale position, such as one captured before an earlier removePoi,
     * from reading past the end of the list.
     */
    public final void onDeleteButtonClick(int position, View v) {
        if (onDeleteListener != null && poiList != null && poiList.size() > position) {
            onDeleteListener.onDelete(poiList.get(position));
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * A null argument is ignored. Otherwise the entry is removed from poiList by equality and the
     * list is refreshed. The POI is then deleted from PoiSelectorDataManager only when it has a
     * non-empty poi_id, so poiList must already be set.
     */
    public void removePoi(RpcPoi rpcPoi) {
        if (rpcPoi == null) {
            return;
        }
        poiList.remove(rpcPoi);
        notifyDataSetChanged();
        if (!TextUtils.isEmpty(rpcPoi.base_info.poi_id)) {
            PoiSelectorDataManager.getInstance().deletePoiItem(rpcPoi.base_info.poi_id);
        }
    }

    /**
     * subIndex is -1 for a tap on the main row and the sub-POI's index for a tap on a sub-POI;
     * position is always the main row's position.
     */
    public interface ItemActionListener {
        /**
         * 列表Item 操作回调
         * @param item  使用者点击的列表项
         */
        void onItemAction(boolean enabled, RpcPoi item, RpcRecSug.RecSugSource source, int position, int subIndex);
    }

    public class ViewHolder {
        public TextView buttonDelete;
        public ImageView markImage;
        public ViewGroup nameLayout;
        public TextView displayNameText;
        public TextView sugDistrictText;
        public TextView addressText;
        public TextView suggestTagView;
        public TextView distanceText;
        public SubPoiView subView;
        public SweepView sweepView;
        public TagLinearLayout tagLinearLayout;
        public TransitLinearLayout transitLinearLayout;

        /**
         * Subtracts the distance and tag widths, a 20dp gap and, when the tag is visible, another
         * 10dp. For example, with widths of 1000, 120 and 150 px, dp(20)=60 and dp(10)=30, the
         * result is 1000-120-150-60-30 = 640 px.
         */
        public int getNameMaxWidth() {
            return nameLayout.getMeasuredWidth()
                    - distanceText.getMeasuredWidth()
                    - suggestTagView.getMeasuredWidth()
                    - ViewUtils.dp(context, 20)
                    - (suggestTagView.getVisibility() == View.VISIBLE ? ViewUtils.dp(context, 10) : 0);
        }
    }

    public interface OnDeleteListener {
        void onDelete(RpcPoi poi);
    }

    /**
     * Holds the row that was opened by swiping most recently, and is set back to null when a row
     * reports Close.
     */
    public SweepView openedSweepView = null;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch scrolling or a fling, hides the keyboard using
        // the list's window token.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
