/*
 * Shows placeholder content for an address search page when there is nothing to list: an error
 * panel with image and title, a list of EmptyViewItem rows, an add-address row and a choose-on-map
 * entrance, all inflated once into this FrameLayout. Taps are routed at click time to two listener
 * fields, a plain click listener for the panel and type 2 rows, and an EmptyAddressListener for
 * type 1 and 3 rows and the add-address row. Showing and tapping the add-address row are reported
 * through AddressTrack.
 */
package com.sdk.address.widget.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.widget.EmptyViewItem;

import java.util.ArrayList;

/**
 * 选择起/终点默认文案、结果列表无结果显示文字
 */
public class EmptyView<T> extends FrameLayout {

    /**
     * onAddClick has an empty default, so implementers that only handle row selection need not
     * override it.
     */
    public interface EmptyAddressListener<T> {
        void onAddressSelected(T address);
        default void onAddClick() {
        }
    }

    public View layoutError = null;
    public View mapSelectEntrance = null;
    public ImageView errorImage = null;
    public TextView errorTitle = null;
    public RelativeLayout addAddressLayout = null;
    public ListView errorList = null;
    /**
     * Runs for taps on the error panel (only while enableErrorViewClick is true) and for list rows
     * of type 2; when null, those taps do nothing.
     */
    public View.OnClickListener emptyClickListener = null;
    /**
     * Held as a raw type, so onAddressSelected receives item.address as is; when null, row
     * selections and add-address taps are dropped.
     */
    public EmptyAddressListener addressListener = null;
    public ArrayList<EmptyViewItem> items = null;
    /** 空白布局点击事件,默认true */
    public boolean enableErrorViewClick = true;

    /**
     * Reports with the same 2 that showAddAddress uses for the show event, then calls onAddClick;
     * the tracking call runs even when no listener is set.
     */
    public final void onAddAddressClicked(String queryText, String sphone, int qtype, View v) {
        AddressTrack.trackPoiReportEntranceClick(queryText, sphone, 2, qtype);
        if (addressListener != null) {
            addressListener.onAddClick();
        }
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so every findViewById below searches it; the
        // lookups must come after this call.
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_view_empty_new, this);
        errorImage = (ImageView) findViewById(R.id.image_error);
        layoutError = findViewById(R.id.layout_error);
        layoutError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are read on each tap, so changing the flag or the listener takes
                // effect without re-registering.
                if (emptyClickListener != null && enableErrorViewClick) {
                    emptyClickListener.onClick(v);
                }
            }
        });
        errorTitle = (TextView) findViewById(R.id.text_error_title);
        addAddressLayout = (RelativeLayout) findViewById(R.id.report_add_new_title);
        mapSelectEntrance = findViewById(R.id.map_select_entrance);
        errorList = (ListView) findViewById(R.id.list_error);
        errorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter must hold EmptyViewItem objects; a different item type, or an
                    // exception from a listener, ends in the empty catch and the tap is dropped.
                    EmptyViewItem item = (EmptyViewItem) parent.getAdapter().getItem(position);
                    // A null item, or a type other than 1, 2 or 3, leads to no callback.
                    if (item != null) {
                        // type 2 goes to the empty click listener, types 1 and 3 hand the item's address on
                        if (item.emptyViewType == 2) {
                            if (emptyClickListener != null) {
                                emptyClickListener.onClick(view);
                            }
                        } else if (item.emptyViewType == 1) {
                            if (addressListener != null) {
                                addressListener.onAddressSelected(item.address);
                            }
                        } else if (item.emptyViewType == 3) {
                            if (addressListener != null) {
                                addressListener.onAddressSelected(item.address);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The title becomes visible only when the text is non-empty and the title was GONE; with empty
     * text it keeps its current visibility.
     */
    public void showErrorText(CharSequence errorMsg) {
        layoutError.setVisibility(View.VISIBLE);
        errorTitle.setText(errorMsg);
        if (!TextUtils.isEmpty(errorMsg) &&
                errorTitle.getVisibility() == View.GONE) {
            errorTitle.setVisibility(View.VISIBLE);
        }
        errorList.setVisibility(View.GONE);
    }

    public void showAddAddress(@Nullable String hitAds, @Nullable String query, final int qType) {
        // findViewById gives null when the layout lacks this id, which turns every add-address
        // method into a no-op.
        if (addAddressLayout == null) {
            return;
        }
        addAddressLayout.setVisibility(View.VISIBLE);
        // Each call reports a new show event and replaces the click listener, so a tap is tracked
        // with the values from the latest call.
        AddressTrack.trackPoiReportEntranceShow(hitAds, query, 2, qType);
        addAddressLayout.setOnClickListener((View v) -> onAddAddressClicked(hitAds, query, qType, v));
    }

    public void hideAddAddress() {
        if (addAddressLayout == null) {
            return;
        }
        addAddressLayout.setVisibility(View.GONE);
    }

    public void setAddAddressVisable(boolean supportReportAddr) {
        if (addAddressLayout == null) {
            return;
        }
        // Installs no click listener, so a tap on the row is handled only if showAddAddress set
        // one earlier.
        if (supportReportAddr) {
            addAddressLayout.setVisibility(View.VISIBLE);
            AddressTrack.trackMapReportSugShow(2);
        } else {
            addAddressLayout.setVisibility(View.GONE);
        }
    }

    /** The "choose on the map" entrance under an empty destination search. */
    public void setSelectEndInMapEntranceVisible(boolean visible) {
        mapSelectEntrance.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMapSelectEntranceListener(View.OnClickListener listener) {
        mapSelectEntrance.setOnClickListener(listener);
    }

    public void setEmptyAddressListener(EmptyAddressListener addressListener) {
        this.addressListener = addressListener;
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        this.emptyClickListener = listener;
    }

    /**
     * Gates only the error panel; list rows of type 2 still call emptyClickListener.
     */
    public void setEnsbleErrorViewClick(boolean enableClick) {
        this.enableErrorViewClick = enableClick;
    }

    public void setErrorImg(@DrawableRes int resId) {
        errorImage.setImageResource(resId);
    }
}
