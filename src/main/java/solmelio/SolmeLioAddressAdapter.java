/*
 * Binds a list of POI search results to swipeable rows, each showing a name, tags, transit lines
 * or address, distance, sub-points and an optional drop-off entrance. setData stores the list, the
 * drag flag and recommendation info, and getView reads all three when binding or dispatching
 * clicks. Row taps and sub-point taps go to one OnItemClickListener, and the delete button goes to
 * OnDeleteListener, which may call removePoi to drop the item and its cache entry. Scrolling hides
 * the soft keyboard, and a swipe that opens a row records that row and sends a local broadcast.
 */
package solmelio;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import ad0.CollectionUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.didi.sdk.util.DensityUtil;
import com.sdk.address.widget.TagLinearLayout;
import com.sdk.address.widget.TransitLinearLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import poicache.PoiCacheManager;
import df0.PoiLog;

import java.util.ArrayList;
import java.util.List;

public class SolmeLioAddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Not read anywhere in this adapter.
     */
    public final String sourceType = "1";

    /**
     * poi列表
     */
    public ArrayList<RpcPoi> poiList;

    public final int itemHeight = 48;

    /**
     * 点击回调时传出的拖动标记
     */
    public boolean dragEnabled;

    /**
     * 推荐信息
     */
    public RpcRecSug.RecSugInfo recSugInfo;

    /**
     * POI item点击事件
     */
    public OnItemClickListener itemClickListener;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * poi 删除监听器
     */
    public OnDeleteListener deleteListener;

    /**
     * 保留宽度
     */
    public static final int RESERVED_WIDTH = 78;

    /**
     * Set to 10dp in pixels by the constructor and added to the tag width when the space left for
     * the name is worked out.
     */
    public int margin = 0;

    /**
     * Derived once in the constructor from the screen width, so rows bound later keep these limits
     * even if the window width changes.
     */
    public int normalMaxWidth = 0;

    public int dropOffMaxWidth = 0;

    /**
     * 用于调整名称最大宽度的约束
     */
    public ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Holds the row whose swipe most recently reported Open and is cleared on Close, so it tracks
     * only the latest opened row.
     */
    public SweepView openedSweepView = null;

    /**
     * Any non-idle state, dragging or flinging, hides the keyboard, so it closes as soon as the
     * user starts to scroll the results.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager inputManager = (InputMethodManager) SystemServiceUtils.getSystemService(context, Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public class ViewHolder {
        public RelativeLayout layoutContent;

        public TextView buttonDelete;

        public ViewGroup nameLayout;

        public TextView displayNameText;

        public TextView sugDistrictText;

        public TextView addressText;

        public TextView suggestTagView;

        public ColorStateList defaultTagTextColors;

        public TextView distanceText;

        public SubPoiView subView;

        public SweepView sweepView;

        public ViewGroup dropOffEntranceLayout;

        public TextView dropOffEntranceTextView;

        public TagLinearLayout tagLinearLayout;

        public TransitLinearLayout transitLinearLayout;

        /**
         * Takes the layout's width minus the drop-off entrance, the tag plus margin, and the
         * distance text. For example, 900 - 200 - (60 + 30) - 100 = 510 px left for the name. The
         * widths are only real once layout has run, which is why applyNameConstraint posts the
         * call.
         */
        public int getNameMaxWidth() {
            int entranceWidth = dropOffEntranceTextView.getMeasuredWidth();
            int spacingWidth = suggestTagView.getWidth() + margin;
            int distanceWidth = distanceText.getMeasuredWidth();
            return nameLayout.getWidth() - entranceWidth - spacingWidth - distanceWidth;
        }
    }

    public interface OnDeleteListener {
        void onDelete(RpcPoi poi);
    }

    public void setOnDeleteListener(OnDeleteListener mDeleteListener) {
        this.deleteListener = mDeleteListener;
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        /**
         * subPoiItemIndex is -1 when the main row is tapped and the sub-point's index when a
         * sub-point is tapped.
         */
        void onItemClick(boolean isDragEnabled, RpcPoi rpcPoi, RpcRecSug.RecSugInfo info, int position, int subPoiItemIndex);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The reserved margins are subtracted from the screen width. If dpToPx gives 3 px per dp on a
     * 1080 px screen, normalMaxWidth is 1080 - 234 = 846, and dropOffMaxWidth is 846 - 360 = 486,
     * which leaves room for the entrance text.
     */
    public SolmeLioAddressAdapter(Context context) {
        this.context = context;
        margin = DensityUtil.dpToPx(context, 10);
        int screenWidth = AddressPoiUtils.getScreenWidth(context);
        normalMaxWidth = screenWidth - DensityUtil.dpToPx(context, RESERVED_WIDTH);
        int dropOffEntranceWidth = DensityUtil.dpToPx(context, 120);
        dropOffMaxWidth = normalMaxWidth - dropOffEntranceWidth;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(poiList);
    }

    /**
     * With an empty or null list this returns null, and getView then returns the row unbound.
     */
    @Override
    public RpcPoi getItem(int position) {
        if (!CollectionUtils.isEmpty(poiList)) {
            return poiList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Calling this does not refresh the list; rows change only once notifyDataSetChanged runs.
     */
    public void setData(boolean drag, ArrayList<RpcPoi> mPoiList, RpcRecSug.RecSugInfo info) {
        this.dragEnabled = drag;
        this.poiList = mPoiList;
        this.recSugInfo = info;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        View view;
        final ViewHolder holder;
        // A fresh row is inflated and its child views are cached in a holder kept as the view tag.
        // Recycled rows reuse that holder, so every branch below must set each state again and
        // never leave a previous row's value behind.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_address_poi_select_address_item, parent, false);
            holder = new ViewHolder();
            holder.layoutContent = view.findViewById(R.id.layout_content);
            holder.buttonDelete = view.findViewById(R.id.button_delete);
            holder.nameLayout = view.findViewById(R.id.layout_title);
            holder.displayNameText = view.findViewById(R.id.sug_name);
            holder.sugDistrictText = view.findViewById(R.id.sug_district);
            holder.addressText = view.findViewById(R.id.sug_addr);
            holder.suggestTagView = view.findViewById(R.id.cf_tag);
            holder.defaultTagTextColors = holder.suggestTagView.getTextColors();
            holder.distanceText = view.findViewById(R.id.sug_distance);
            holder.subView = view.findViewById(R.id.view_subpoi);
            holder.sweepView = view.findViewById(R.id.sweep_view);
            holder.dropOffEntranceLayout = view.findViewById(R.id.drop_poi_entrance_layout);
            holder.dropOffEntranceTextView = view.findViewById(R.id.drop_poi_entrance_text_view);
            holder.tagLinearLayout = view.findViewById(R.id.tag_linear_layout);
            holder.transitLinearLayout = view.findViewById(R.id.transit_linear_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        RpcPoi address = getItem(position);
        if (address == null || address.base_info == null) {
            return view;
        }
        // The first row gets a 2dp top padding and every other row 13dp; only the last row gets a
        // 13dp bottom padding under its sweep view.
        if (position == 0) {
            holder.layoutContent.setPadding(0, viewutil.ViewUtils.dpToPx(context, 2), 0, 0);
        } else {
            holder.layoutContent.setPadding(0, viewutil.ViewUtils.dpToPx(context, 13), 0, 0);
        }
        if (position == getCount() - 1) {
            holder.sweepView.setPadding(0, 0, 0, viewutil.ViewUtils.dpToPx(context, 13));
        } else {
            holder.sweepView.setPadding(0, 0, 0, 0);
        }
        // 设置Title文本
        holder.displayNameText.setText(address.base_info.displayname);
        if (address.extend_info != null && !CollectionUtils.isEmpty(address.extend_info.tagList)) {
            holder.tagLinearLayout.clear();
            holder.tagLinearLayout.setVisibility(View.VISIBLE);
            holder.tagLinearLayout.setTagList(address.extend_info.tagList);
        } else {
            holder.tagLinearLayout.clear();
            holder.tagLinearLayout.setVisibility(View.GONE);
        }
        // When transit lines exist they replace the address and district lines, and the else
        // branch restores those lines for recycled rows.
        if (address.extend_info != null && !CollectionUtils.isEmpty(address.extend_info.transitList)) {
            //隐藏地址
            holder.addressText.setVisibility(View.GONE);
            holder.sugDistrictText.setVisibility(View.GONE);

            //有换乘的情况
            holder.transitLinearLayout.setVisibility(View.VISIBLE);
            holder.transitLinearLayout.clear();
            holder.transitLinearLayout.setTransitList(address.extend_info.transitList);
        } else {
            holder.transitLinearLayout.clear();
            holder.transitLinearLayout.setVisibility(View.GONE);

            //没有换乘的情况
            holder.addressText.setVisibility(View.VISIBLE);
            holder.sugDistrictText.setVisibility(View.VISIBLE);
        }
        //有可变色的displayName
        if (address.extend_info != null && address.extend_info.displayname_attribute != null
                && !TextUtils.isEmpty(address.base_info.displayname)) {
            List<AddressAttribute> addressAttributes = address.extend_info.displayname_attribute;
            String displayName = address.base_info.displayname;

            final SpannableString span = new SpannableString(displayName);
            for (AddressAttribute addressAttribute : addressAttributes) {
                if (addressAttribute != null && !TextUtils.isEmpty(addressAttribute.color)) {
                    try {
                        int colorValue = Color.parseColor(addressAttribute.color);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorValue);
                        int end = addressAttribute.location + addressAttribute.length;
                        span.setSpan(colorSpan, addressAttribute.location, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        PoiLog.error("SolmeLioAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + addressAttribute.color);
                    }
                }
            }

            holder.displayNameText.setText(span);
        } else {
            holder.displayNameText.setText(address.base_info.displayname);
        }
        // 标签
        ArrayList<RpcPoiBaseInfoTag> drariTixInfoTagList = address.base_info.poi_tag;
        if (drariTixInfoTagList != null && drariTixInfoTagList.size() > 0) {
            RpcPoiBaseInfoTag baseInfoTag = address.base_info.poi_tag.get(0);
            if (baseInfoTag != null) {
                holder.suggestTagView.setText(address.base_info.poi_tag.get(0).name);
                //文本颜色
                if (!TextUtils.isEmpty(baseInfoTag.contentColor)) {
                    holder.suggestTagView.setTextColor(Color.parseColor(baseInfoTag.contentColor));
                } else {
                    holder.suggestTagView.setTextColor(holder.defaultTagTextColors);
                }
                //背景
                if (!TextUtils.isEmpty(baseInfoTag.backgroundColor)) {
                    ((GradientDrawable) holder.suggestTagView.getBackground()).setColor(Color.parseColor(baseInfoTag.backgroundColor));
                } else {
                    ((GradientDrawable) holder.suggestTagView.getBackground()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                }
                //显示
                holder.suggestTagView.setVisibility(View.VISIBLE);
            } else {
                holder.suggestTagView.setVisibility(View.GONE);
            }
        } else {
            holder.suggestTagView.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind, so their captured holder, position and
        // address always match the row now shown.
        holder.sweepView.setOnSwipeStatusListener(new SweepView.OnSwipeStatusListener() {
            @Override
            public void onStatusChanged(SweepView.Status status) {
                // Opening a swipe records this row as the opened one and broadcasts the action
                // locally through LocalBroadcastManager; closing it clears the record.
                if (status == SweepView.Status.Open) {
                    openedSweepView = holder.sweepView;
                    Intent intent = new Intent();
                    intent.setAction("sdk_address_rec_left_drag_action");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if (status == SweepView.Status.Close) {
                    openedSweepView = null;
                }
            }

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd() {

            }
        });

        // The position is captured at bind time; onDeleteClick checks it against the list size
        // before using it.
        holder.buttonDelete.setOnClickListener(v -> onDeleteClick(position, v));

        // A tap on the swipeable row is sent as a main-row click, with -1 as the sub-point index.
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dragEnabled, address, recSugInfo, position, -1);
                }
            }
        });

        // The 6dp right padding separates the district from the address only when a district is
        // present; otherwise the text and padding are cleared.
        if (address.extend_info != null && !TextUtils.isEmpty(address.extend_info.business_district)) {
            holder.sugDistrictText.setText(address.extend_info.business_district);
            holder.sugDistrictText.setPadding(0, 0, DensityUtil.dpToPx(this.context, 6), 0);
        } else {
            holder.sugDistrictText.setText("");
            holder.sugDistrictText.setPadding(0, 0, 0, 0);
        }

        // 地址按属性着色
        List<AddressAttribute> addressAttributes = null;
        if (address.extend_info != null) {
            addressAttributes = address.extend_info.address_attribute;
        }
        String addressLine = address.base_info.address;

        // Here one try wraps the whole loop. If any attribute fails, such as a bad colour or a
        // range outside the text, the plain address is shown without any of the colours.
        if (addressAttributes == null || addressAttributes.isEmpty()) {
            holder.addressText.setText(addressLine);
        } else {
            final SpannableString span = new SpannableString(addressLine);
            try {
                for (AddressAttribute addressAttribute : addressAttributes) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(addressAttribute.color));
                    int end = addressAttribute.location + addressAttribute.length;
                    span.setSpan(redSpan, addressAttribute.location, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addressText.setText(span);
            } catch (Exception e) {
                holder.addressText.setText(addressLine);
            }
        }

        // The distance shows only when it is non-empty and the row has a district or an address
        // for it to sit beside.
        if (address.extend_info != null && !TextUtils.isEmpty(address.extend_info.distance) && (!TextUtils.isEmpty(address.extend_info.business_district) || !TextUtils.isEmpty(addressLine))) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(address.extend_info.distance);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }

        //展示子点
        holder.subView.setSubPois(address.getSubPois());
        // Before passing a tapped sub-point on, its display name is replaced in place with its
        // full name when one is present.
        holder.subView.setOnItemClickLister(new SubPoiView.OnItemClickListener() {
            @Override
            public void onItemClick(RpcPoi rpcPoi, int subPoiIndex) {
                if (itemClickListener != null) {
                    //子点使用全称作为显示名
                    if (rpcPoi != null && !TextUtils.isEmpty(rpcPoi.base_info.fullname)) {
                        rpcPoi.base_info.displayname = rpcPoi.base_info.fullname;
                    }
                    itemClickListener.onItemClick(dragEnabled, rpcPoi, recSugInfo, position, subPoiIndex);
                }
            }
        });

        // The entrance shows only when the flag equals 1 and a description exists. The name's max
        // width then shrinks to leave room for it.
        if (address.extend_info != null && address.extend_info.enableEnterConfirmDropOffPage == 1 && !TextUtils.isEmpty(address.extend_info.drop_Off_right_side_desc)) {
            holder.dropOffEntranceLayout.setVisibility(View.VISIBLE);
            holder.dropOffEntranceTextView.setText(address.extend_info.drop_Off_right_side_desc);
            holder.displayNameText.setMaxWidth(dropOffMaxWidth);
        } else {
            holder.displayNameText.setMaxWidth(normalMaxWidth);
            holder.dropOffEntranceLayout.setVisibility(View.GONE);
        }
        // This runs after every visibility and text change above, so the posted measurement sees
        // this row's final set of views.
        applyNameConstraint(holder);
        return view;
    }

    /**
     * The work is posted to the name layout so it runs after layout, when the measured widths are
     * known. The row's constraints are copied, the name's max width is capped at getNameMaxWidth,
     * and the result is applied back to the same layout.
     */
    public final void applyNameConstraint(ViewHolder holder) {
        holder.nameLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) holder.nameLayout);
                constraintSet.constrainMaxWidth(holder.displayNameText.getId(), holder.getNameMaxWidth());
                constraintSet.applyTo((ConstraintLayout) holder.nameLayout);
            }
        });
    }

    /**
     * 删除点击
     *
     * @param position 位置
     * @param _v       view
     */
    public final void onDeleteClick(int position, View _v) {
        // Nothing happens without a listener or when the position is at or past the end of the
        // list.
        if (deleteListener != null) {
            if (poiList != null && poiList.size() > position) {
                deleteListener.onDelete(poiList.get(position));
            }
        }
    }

    /**
     * 删除poi
     */
    public void removePoi(RpcPoi rpcPoi) {
        if (rpcPoi == null) {
            return;
        }
        poiList.remove(rpcPoi);
        notifyDataSetChanged();
        if (!TextUtils.isEmpty(rpcPoi.base_info.poi_id)) {
            PoiCacheManager.getInstance().deletePoi(rpcPoi.base_info.poi_id);
        }
    }
}
