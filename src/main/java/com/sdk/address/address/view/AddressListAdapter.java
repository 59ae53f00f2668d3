/*
 * Binds a list of RpcPoi results to address rows in an AbsListView and, as that list's scroll
 * listener, hides the soft keyboard once scrolling starts. Callers supply the list and its context
 * with setData and register callbacks with setDeleteListener and setDragListener. getView then
 * fills each reused row from its POI, and row, sub-POI and delete taps are reported back through
 * those callbacks with the bound position. The adapter keeps the caller's list reference rather
 * than a copy, so removePoi edits that same list before asking the view to rebind. Icon size
 * suffix and tag spacing are fixed once in the constructor from the screen type.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import ad0.CollectionUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.didi.sdk.util.DensityUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    public static final int DEFAULT_PADDING = 78;
    public final Context context;
    public OnDragListener dragListener;
    public OnPoiDeleteListener deleteListener;
    /**
     * Appended to each POI's pre_logo_url to pick an icon size; the constructor switches it to
     * "_3x" on tablet screens, so a base of "pin" loads "pin_2x" on phones and "pin_3x" on
     * tablets.
     */
    public String imageSuffix = "_2x";
    public boolean isTablet = false;
    public ArrayList<RpcPoi> poiList;
    /**
     * Passed unchanged, together with showSweep, to every dragListener callback; neither value
     * affects how rows are drawn here.
     */
    public RpcRecSug.RecSugInfo recSugInfo;
    public boolean showSweep;
    /**
     * Pixel gap reserved beside the tag view when getNameMaxWidth caps the name width.
     */
    public int tagSpacing = 0;

    public interface OnDragListener {
        /**
         * subPosition is -1 when the main row was tapped, and the sub-POI's index when a sub-POI
         * entry was tapped.
         */
        void onItemAction(boolean showSweep, RpcPoi rpcPoi, RpcRecSug.RecSugInfo recSugInfo, int position, int subPosition);
    }

    public interface OnPoiDeleteListener {
        void onPoiDelete(RpcPoi rpcPoi);
    }

    public AddressListAdapter(Context context) {
        this.context = context;
        // Converted from dp here because getNameMaxWidth subtracts it from view widths, which are
        // in pixels.
        this.tagSpacing = DensityUtil.dp2px(context, 10.0f);
        boolean isTabScreen = AddressPoiUtils.isTabletScreen(this.context);
        this.isTablet = isTabScreen;
        if (isTabScreen) {
            this.imageSuffix = "_3x";
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Row count comes straight from poiList, which stays unset until setData is called.
        return CollectionUtils.size(this.poiList);
    }

    @Override // android.widget.Adapter
    public RpcPoi getItem(int position) {
        // Returns null rather than indexing when the list is empty; getView then skips binding and
        // returns the row as it was.
        if (CollectionUtils.isEmpty(this.poiList)) {
            return null;
        }
        return this.poiList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when removePoi drops an earlier entry.
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups; one is
     * created per inflated row and stored as that view's tag.
     */
    public class ViewHolder {
        public TextView addressText;
        public TextView buttonDelete;
        public TextView displayNameText;
        public TextView distanceText;
        public ImageView markImage;
        public ViewGroup nameLayout;
        public SubPoiView subView;
        public TextView sugDistrictText;
        public TextView suggestTagView;
        public SweepView sweepView;

        public ViewHolder() {
        }

        /**
         * Width left for the name after the tag (plus tagSpacing) and the distance; e.g. a 600 px
         * title row with an 80 px tag, 30 px spacing and a 100 px distance gives 600 - 110 - 100 =
         * 390 px. Only meaningful after layout, since unmeasured views report width 0.
         */
        public int getNameMaxWidth() {
            int width = this.suggestTagView.getWidth() + AddressListAdapter.this.tagSpacing;
            return (this.nameLayout.getWidth() - width) - this.distanceText.getWidth();
        }
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Context context = viewGroup.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_address_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.buttonDelete = (TextView) view.findViewById(R.id.button_delete);
            viewHolder.markImage = (ImageView) view.findViewById(R.id.sug_icon);
            viewHolder.nameLayout = (ViewGroup) view.findViewById(R.id.layout_title);
            viewHolder.displayNameText = (TextView) view.findViewById(R.id.sug_name);
            viewHolder.sugDistrictText = (TextView) view.findViewById(R.id.sug_district);
            viewHolder.addressText = (TextView) view.findViewById(R.id.sug_addr);
            viewHolder.suggestTagView = (TextView) view.findViewById(R.id.cf_tag);
            viewHolder.distanceText = (TextView) view.findViewById(R.id.sug_distance);
            viewHolder.subView = (SubPoiView) view.findViewById(R.id.view_subpoi);
            viewHolder.sweepView = (SweepView) view.findViewById(R.id.sweep_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final RpcPoi item = getItem(position);
        if (item != null && item.base_info != null) {
            viewHolder.displayNameText.setText(item.base_info.displayname);
            // Only the first poi_tag is shown; a null first entry hides the tag just as an empty
            // list does, and both branches set visibility so a recycled row never keeps an old
            // tag.
            if (item.base_info.poi_tag != null && item.base_info.poi_tag.size() > 0) {
                RpcPoiBaseInfoTag rpcDrariTixInfoTag = item.base_info.poi_tag.get(0);
                if (rpcDrariTixInfoTag != null) {
                    viewHolder.suggestTagView.setText(rpcDrariTixInfoTag.name);
                    viewHolder.suggestTagView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.suggestTagView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.suggestTagView.setVisibility(View.GONE);
            }
            // Without extend_info the image view is reset to the default thumbtack icon.
            if (item.extend_info != null) {
                String logoUrl = item.extend_info.pre_logo_url + this.imageSuffix;
                // The thumbtack drawable shows while loading and on failure; loading through the
                // application context ties the request to the app rather than to this row's
                // screen.
                Glide.with(context.getApplicationContext()).load(logoUrl).placeholder(R.drawable.poi_one_address_thumbtack).error(R.drawable.poi_one_address_thumbtack).into(viewHolder.markImage);
            } else {
                Glide.with(context.getApplicationContext()).clear(viewHolder.markImage);
                viewHolder.markImage.setImageResource(R.drawable.poi_one_address_thumbtack);
            }
            // A new listener is set on every bind; it looks the POI up by the bound position at
            // tap time, and the size check skips the call if the list has since shrunk below that
            // position.
            viewHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (AddressListAdapter.this.deleteListener != null && AddressListAdapter.this.poiList != null && AddressListAdapter.this.poiList.size() > position) {
                        AddressListAdapter.this.deleteListener.onPoiDelete(AddressListAdapter.this.poiList.get(position));
                    }
                }
            });
            // Only pointOpType "1" makes the row expandable; any other value, or missing
            // extend_info, resets it, which matters for recycled rows.
            if (item.extend_info != null && "1".equals(item.extend_info.pointOpType)) {
                viewHolder.sweepView.setExpandable(true);
            } else {
                viewHolder.sweepView.setExpandable(false);
            }
            viewHolder.sweepView.setDragClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (AddressListAdapter.this.dragListener != null) {
                        // Passes -1 as subPosition to mark a tap on the main row rather than on a
                        // sub-POI.
                        AddressListAdapter.this.dragListener.onItemAction(AddressListAdapter.this.showSweep, item, AddressListAdapter.this.recSugInfo, position, -1);
                    }
                }
            });
            List<AddressAttribute> arrayList = null;
            // An empty district also drops the 6 dp right padding, so no blank gap is left where
            // the district would be.
            if (item.extend_info == null || TextUtils.isEmpty(item.extend_info.business_district)) {
                viewHolder.sugDistrictText.setText("");
                viewHolder.sugDistrictText.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.sugDistrictText.setText(item.extend_info.business_district);
                viewHolder.sugDistrictText.setPadding(0, 0, DensityUtil.dp2px(this.context, 6.0f), 0);
            }
            if (item.extend_info != null) {
                arrayList = item.extend_info.address_attribute;
            }
            String address = item.base_info.address;
            // Each address_attribute colors the range from location up to location + length; e.g.
            // location 3 with length 4 colors characters 3 to 6. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (arrayList != null && !arrayList.isEmpty()) {
                SpannableString spannableString = new SpannableString(address);
                try {
                    Iterator<AddressAttribute> it = arrayList.iterator();
                    while (it.hasNext()) {
                        AddressAttribute attribute = it.next();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7F00FF")), attribute.location, attribute.location + attribute.length, 33);
                    }
                    viewHolder.addressText.setText(spannableString);
                } catch (Exception e) {
                    viewHolder.addressText.setText(address);
                }
            } else {
                viewHolder.addressText.setText(address);
            }
            // Distance appears only when it is non-empty and the row has a district or an address;
            // e.g. a distance with both district and address empty stays hidden.
            if (item.extend_info == null || TextUtils.isEmpty(item.extend_info.distance) || (TextUtils.isEmpty(item.extend_info.business_district) && TextUtils.isEmpty(address))) {
                viewHolder.distanceText.setVisibility(View.GONE);
            } else {
                viewHolder.distanceText.setVisibility(View.VISIBLE);
                viewHolder.distanceText.setText(item.extend_info.distance);
            }
            viewHolder.subView.setSubPois(item.getSubPois());
            viewHolder.subView.setOnItemClickLister(new SubPoiView.OnSubPoiItemClickListener() {
                @Override
                public void onItemClick(RpcPoi rpcPoi, int subPosition) {
                    if (AddressListAdapter.this.dragListener != null) {
                        // The tapped sub-POI's displayname is overwritten in place with its
                        // fullname before the callback, so the change persists on that object.
                        if (rpcPoi != null && rpcPoi.base_info != null && !TextUtils.isEmpty(rpcPoi.base_info.fullname)) {
                            rpcPoi.base_info.displayname = rpcPoi.base_info.fullname;
                        }
                        AddressListAdapter.this.dragListener.onItemAction(AddressListAdapter.this.showSweep, rpcPoi, AddressListAdapter.this.recSugInfo, position, subPosition);
                    }
                }
            });
            // Registered on every bind because the name's available width depends on this row's
            // tag and distance text, which are measured only at the next layout.
            setMaxNameWidth(viewHolder);
        }
        return view;
    }

    public final void setMaxNameWidth(final ViewHolder viewHolder) {
        viewHolder.nameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing itself first makes each registration fire once, so the cap is applied
                // on the first layout after binding and not on every later relayout.
                viewHolder.nameLayout.removeOnLayoutChangeListener(this);
                viewHolder.displayNameText.setMaxWidth(viewHolder.getNameMaxWidth());
            }
        });
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any state other than 0 (SCROLL_STATE_IDLE), that is touch scrolling or a fling, closes
        // the soft keyboard for the list's window.
        if (scrollState != 0) {
            ((InputMethodManager) SystemServiceUtil.getSystemService(this.context, "input_method")).hideSoftInputFromWindow(absListView.getWindowToken(), 0);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setDragListener(OnDragListener onDragListener) {
        this.dragListener = onDragListener;
    }

    public void setDeleteListener(OnPoiDeleteListener onPoiDeleteListener) {
        this.deleteListener = onPoiDeleteListener;
    }

    public void setData(boolean showSweep, ArrayList<RpcPoi> arrayList, RpcRecSug.RecSugInfo recSugInfo) {
        this.showSweep = showSweep;
        // Stores the caller's list reference without calling notifyDataSetChanged, so rows refresh
        // only when something else triggers it.
        this.poiList = arrayList;
        this.recSugInfo = recSugInfo;
    }

    public void removePoi(RpcPoi rpcPoi) {
        if (rpcPoi == null) {
            return;
        }
        // ArrayList.remove drops the first element equal to rpcPoi from the shared list; a POI not
        // in the list leaves it unchanged but still triggers a refresh.
        this.poiList.remove(rpcPoi);
        notifyDataSetChanged();
    }
}
