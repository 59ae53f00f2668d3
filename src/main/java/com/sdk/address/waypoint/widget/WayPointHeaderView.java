/*
 * Shows a vertical stack of WayPointCityAndAddressContainer rows, one per WayPointDataPair, and
 * forwards their edits, focus changes and removals to a PoiSelectHeaderViewListener.
 * setAddressParam builds the rows from the param's pair list, appends a row of address type 2 if
 * none was given, insets the background by the number of non-editable rows and focuses the first
 * row without a POI. The add button inserts type-5 rows before the last row and hides itself at
 * four rows. The listener should be set before any row gains focus, because the focus callbacks
 * call it without a null check.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import ad0.CollectionUtils;
import com.didi.sdk.util.DensityUtil;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.waypoint.PoiSelectHeaderViewListener;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import df0.PoiLog;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class WayPointHeaderView extends ConstraintLayout {
    private final static String TAG = "WayPointHeaderView";
    
    private ViewGroup addressContainer = null;
    private AddressParam addressParam = null;
    private WayPointCityAndAddressContainer currentFocusItem = null;
    public ImageView addButton = null;
    private PoiSelectHeaderViewListener solmeLioListener = null;
    private LayerDrawable backgroundDrawable = null;
    /**
     * Left inset, in pixels, for background layer 0; getContext() already works here because field
     * initializers run after the superclass constructor.
     */
    private int inset = DensityUtil.dip2px(getContext(), 48.0F);
    
    /**
     * Maps the row's city text mode to hiding the city list and city edit mode to showing it; the
     * listener is called without a null check.
     */
    private WayPointCityAndAddressContainer.OnModeChangeListener changeModeListener = new WayPointCityAndAddressContainer
            .OnModeChangeListener() {
        @Override
        public void onCityTextMode() {
            solmeLioListener.onHideCityList();
        }
        
        @Override
        public void onCityEditMode() {
            solmeLioListener.onShowCityList();
        }
    };
    
    private WayPointCityAndAddressContainer.OnCityAddressItemListener cityAndAddressItemListener = new WayPointCityAndAddressContainer.OnCityAddressItemListener() {
        @Override
        public void onAddressEdited(Editable s, WayPointCityAndAddressContainer waypointItem) {
            // Reads the currently focused row rather than waypointItem, so a row must have gained
            // address or city focus first, which is what sets currentFocusItem.
            if (getCurrentFocusCityAddressItem().getSearchTargetAddress() != null) {
                addressParam.targetAddress = getCurrentFocusCityAddressItem().getSearchTargetAddress();
                // The city id is taken from the target address so the query runs in that address's
                // city.
                addressParam.city_id = addressParam.targetAddress.city_id;
            }
            
            // solmeLioListener is not null-checked here, unlike the city and delete callbacks, so
            // it must be set before address text can change.
            solmeLioListener.onAddressChanged(waypointItem.dataPair.addressType, addressParam,
                    s == null ? "" : s.toString());
        }
        
        @Override
        public void onCityEdited(Editable s, WayPointCityAndAddressContainer waypointItem) {
            if (solmeLioListener != null) {
                solmeLioListener.onFilterCity(waypointItem.dataPair.addressType,
                        s == null ? "" : s.toString());
            }
        }
        
        @Override
        public void onAddressRemoved(WayPointCityAndAddressContainer item) {
            // waypoint 缺省状态，点击减号的时候，如果waypoint 是3个，那么点击减号重置waypoint即可。
            if (addressContainer.getChildCount() == 3) {
                // With exactly three rows the add button is shown again and type-5 rows get their
                // hints refreshed; at any other count only onHeaderNext is sent.
                addButton.setVisibility(VISIBLE);
                resetWayPointItems();
            }
            
            if (solmeLioListener != null) {
                solmeLioListener.onHeaderNext();
            }
        }
    };
    
    public WayPointHeaderView(Context context) {
        super(context);
        init();
    }
    
    public WayPointHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public WayPointHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Inflating into this view is what lets findViewById reach the container and button; the
     * container's background must be a LayerDrawable or the cast throws.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_city_address_header, this);
        addressContainer = (ViewGroup) findViewById(R.id.way_point_address_container);
        backgroundDrawable = (LayerDrawable) addressContainer.getBackground();
        
        addButton = (ImageView) findViewById(R.id.way_point_add_button);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing focus as true makes addWayPointItem copy the first row's city and insert
                // the new row just before the last one.
                WayPointDataPair pair = new WayPointDataPair();
                pair.addressType = 5;
                addWayPointItem(pair, true);
                
                // The count is checked after insertion, so going from three rows to four hides the
                // button.
                if (getAddressItemCount() == 4) {
                    addButton.setVisibility(GONE);
                }
                
                AddressTrack.trackWaypointAddClick();
            }
        });
    }
    
    /**
     * Every child is cast, so the container must hold only WayPointCityAndAddressContainer rows.
     */
    private void resetWayPointItems() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer cityAndSearchEditView = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            if (cityAndSearchEditView.dataPair.addressType == 5) {
                cityAndSearchEditView.updateAddressHint();
            }
        }
    }
    
    public void setAddressParam(AddressParam addressParam) {
        this.addressParam = addressParam;
        // Rows are appended to any already present rather than replacing them, so a second call
        // adds a second set.
        generateAddressItems(addressParam.wayPointDataPairList);
    }
    
    private void generateAddressItems(ArrayList<WayPointDataPair> wayPointDataPairArrayList) {
        PoiLog.debug(TAG,
                "generateAddressItem ==" + (!CollectionUtils
                        .isEmpty(wayPointDataPairArrayList) ? AddressUtil
                        .describeWayPoints(wayPointDataPairArrayList) : "PairList is empty"));
        
        // An empty list adds no rows, sets no background inset and focuses nothing.
        if (!CollectionUtils.isEmpty(wayPointDataPairArrayList)) {
            boolean hasPredictDes = false;
            int fixDesCount = 0;
            for (int i = 0; i < wayPointDataPairArrayList.size(); i++) {
                addWayPointItem(wayPointDataPairArrayList.get(i), false);
                if (wayPointDataPairArrayList.get(i).addressType == 2) {
                    hasPredictDes = true;
                }
                if (!wayPointDataPairArrayList.get(i).isEnableEdit) {
                    fixDesCount++;
                }
            }
            
            // The added type-2 row takes the first row's city and is editable, so it is not
            // counted in fixDesCount.
            if (!hasPredictDes) {
                WayPointDataPair pair = new WayPointDataPair();
                pair.addressType = 2;
                pair.rpcCity = ((WayPointCityAndAddressContainer) addressContainer
                        .getChildAt(0)).dataPair.rpcCity;
                pair.isEnableEdit = true;
                addWayPointItem(pair, false);
            }
            
            // Only non-editable pairs from the input list are counted.
            setBackGroundView(fixDesCount);
            focusFirstEmptyItem();
        }
    }
    
    
    private void setBackGroundView(int fixDesCount) {
        // This local 40dp step shadows the 48dp field; for example two fixed rows give a top inset
        // of 80dp and a left inset of 48dp, both in pixels.
        int inset = DensityUtil.dip2px(getContext(), 40.0F);
        backgroundDrawable.setLayerInset(0, this.inset, inset * fixDesCount, 0, 0);
    }
    
    public void addWayPointItem(WayPointDataPair dataPair, boolean focus) {
        // The city is copied from child 0, so focused insertion needs at least one existing row.
        if (focus) {
            dataPair.rpcCity = ((WayPointCityAndAddressContainer) addressContainer.getChildAt(0)).dataPair
                    .rpcCity;
        }
        WayPointCityAndAddressContainer container = new WayPointCityAndAddressContainer(getContext(), dataPair,
                addressParam);
        container.setCityandAddressItemListener(cityAndAddressItemListener);
        container.setChangeModeListener(changeModeListener);
        // City field gaining focus marks this row as current, reports the focused field and opens
        // the city list; losing focus lets the row fall back to showing city text.
        container.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusItem = container;
                    solmeLioListener.onEditFocusChanged(true, container.getSearchCityEditTextErasable());
                    solmeLioListener.onShowCityList();
                } else {
                    container.showCityTextIfAllowed();
                }
            }
        });
        
        // Address field gaining focus marks this row as current, closes the city list, points the
        // search at the row's target address, shows the clear icon only when there is text and
        // fires onAddressChanged with an empty query whatever the field holds. Losing focus hides
        // the icon and restores the row's stored POI.
        container.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusItem = container;
                    solmeLioListener.onHideCityList();
                    if (container.getSearchTargetAddress() != null) {
                        addressParam.targetAddress = container.getSearchTargetAddress();
                        addressParam.city_id = addressParam.targetAddress.city_id;
                    }
                    Editable s = container.getSearchAddressEditTextErasable().getText();
                    container.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(s));
                    solmeLioListener.onAddressChanged(container.dataPair.addressType,
                            addressParam, "");
                } else {
                    container.getSearchAddressEditTextErasable().setClearIconVisible(false);
                    container.setRpcPoi(dataPair.rpcPoi);
                }
            }
        });
        
        // Afterwards the first row without a POI is focused, which may be an earlier row rather
        // than the one just added.
        if (focus) {
            // new way points go in front of the last (destination) item
            addressContainer.addView(container, addressContainer.getChildCount() - 1);
            focusFirstEmptyItem();
            if (solmeLioListener != null) {
                solmeLioListener.onRemoveTips();
            }
        } else {
            addressContainer.addView(container);
        }
        
        // The hint is refreshed only after the row is in the container.
        container.updateAddressHint();
    }
    
    /**
     * Returns the rows' own dataPair objects, not copies, and skips rows whose POI is missing or
     * lacks valid base info, so list positions can differ from row positions.
     */
    public ArrayList<WayPointDataPair> getWaytPointPairList() {
        ArrayList<WayPointDataPair> wayPointDataPairArrayList = new ArrayList<>();
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            if (container.dataPair.rpcPoi != null && container.dataPair.rpcPoi.isBaseInfoValid()) {
                wayPointDataPairArrayList.add(container.dataPair);
            }
        }
        
        return wayPointDataPairArrayList;
    }
    
    
    /**
     * A row counts as filled once its rpcPoi is non-null, even if its base info is invalid; such a
     * row is still left out of getWaytPointPairList.
     */
    public int getFirstEmptyChildIndex() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            if (container.dataPair.rpcPoi == null) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * True only when every row holds some POI object.
     */
    public boolean isFull() {
        return getFirstEmptyChildIndex() == -1;
    }
    
    public void focusFirstEmptyItem() {
        int firstEmptyIndex = getFirstEmptyChildIndex();
        if (firstEmptyIndex != -1) {
            ((WayPointCityAndAddressContainer) addressContainer.getChildAt(firstEmptyIndex))
                    .focusAddressEdit();
        }
    }
    
    public void setSolmeLioHeaderViewListener(PoiSelectHeaderViewListener listener) {
        this.solmeLioListener = listener;
    }
    
    public WayPointCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusItem;
    }
    
    public boolean isDuplicateWithNeighbor(RpcPoi rpcPoi) {
        // Compares against the rows directly above and below the focused one; for example the
        // focused row at index 1 of three rows is checked against rows 0 and 2.
        int currentIndex = addressContainer.indexOfChild(currentFocusItem);
        RpcPoi prePoi = null;
        RpcPoi nextPoi = null;
        if (currentIndex > 0
                && ((WayPointCityAndAddressContainer) addressContainer.getChildAt(currentIndex - 1)).dataPair.rpcPoi != null) {
            prePoi = ((WayPointCityAndAddressContainer) addressContainer.getChildAt(currentIndex - 1)).dataPair.rpcPoi;
        }
        
        // The next row's POI may be null; isSamePoi treats that as not the same.
        if (currentIndex < getAddressItemCount() - 1) {
            nextPoi = ((WayPointCityAndAddressContainer) addressContainer.getChildAt(currentIndex + 1)).dataPair.rpcPoi;
        }
        
        return isSamePoi(rpcPoi, prePoi) || isSamePoi(rpcPoi, nextPoi);
    }
    
    /**
     * Two POIs match only when both are non-null with valid base info, the first's poi_id is
     * non-empty and the ids are equal ignoring case.
     */
    private boolean isSamePoi(RpcPoi first, RpcPoi second) {
        boolean samePoi = false;
        if (first != null && first.isBaseInfoValid() && second != null && second.isBaseInfoValid()
                && !TextUtils.isEmpty(first.base_info.poi_id) && first.base_info.poi_id
                .equalsIgnoreCase(second.base_info.poi_id)) {
            samePoi = true;
        }
        return samePoi;
    }
    
    public int getAddressItemCount() {
        return addressContainer.getChildCount();
    }
    
    public boolean hasWayPoint() {
        return getWayPointCount() > 0;
    }
    
    /**
     * Counts type-5 rows whether or not they hold a POI yet.
     */
    public int getWayPointCount() {
        int count = 0;
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            if (container.dataPair.addressType == 5) {
                count++;
            }
        }
        return count;
    }
}
