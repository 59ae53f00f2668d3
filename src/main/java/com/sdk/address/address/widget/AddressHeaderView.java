/*
 * Runs the header of an address search screen, which switches between a city-search mode and an
 * address-search mode. Tapping the city label enters city mode and then calls cityClickListener.
 * When the address field gains focus, the header enters address mode. Each switch updates which
 * views are visible and then notifies changeModeListener. selectCityVisible is the state the two
 * modes share: it lets address mode restore the city label that city mode hid. The other methods
 * are thin wrappers that set text, hints, listeners, watchers, cursor colour and keyboard state on
 * the two fields.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.didichuxing.omega.sdk.common.safe.SafetyEditTextSDK;
import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.waypoint.widget.WayPointEditTextErasable;
import com.sdk.poibase.AddressParam;

import java.lang.reflect.Field;

public class AddressHeaderView extends LinearLayout {

    public ViewGroup searchCityLayout = null;
    public TextView selectCityText = null;
    public ImageView selectCityImage = null;
    public ImageView addressTypeImage = null;
    public EditText searchCityEdit = null;
    public ViewGroup searchAddressLayout = null;
    public WayPointEditTextErasable searchAddressEdit = null;
    public TextView clearText = null;
    public ChangeModeListener changeModeListener = null;
    public OnClickListener cityClickListener = null;
    /**
     * Keeps the last value passed to updateSelectCityVisibility so that showSearchAddress can
     * restore the city label and image after showSearchCity has hidden them.
     */
    public boolean selectCityVisible = true;

    public AddressHeaderView(Context context) {
        this(context, null);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_address_header, this);

        searchCityLayout = (ViewGroup) findViewById(R.id.layout_search_city);

        selectCityText = (TextView) findViewById(R.id.text_select_city);
        // Field initializers run right after the super call, so selectCityClickListener and
        // searchAddressFocusListener are already set when the constructor attaches them here.
        selectCityText.setOnClickListener(selectCityClickListener);

        selectCityImage = (ImageView) findViewById(R.id.image_select_city);

        searchCityEdit = (EditText) findViewById(R.id.edit_search_city);

        addressTypeImage = (ImageView) findViewById(R.id.poi_one_address_item_image_view);

        searchAddressEdit = (WayPointEditTextErasable) findViewById(R.id.edit_search_address);
        searchAddressEdit.setOnFocusChangeListener(searchAddressFocusListener);

        SafetyEditTextSDK.bindEditText(searchAddressEdit);
        clearText = (TextView) findViewById(R.id.text_clear);
    }

    public OnClickListener selectCityClickListener = new OnClickListener() {

        @Override
        public void onClick(View paramView) {
            showSearchCity();
            if (cityClickListener != null) {
                cityClickListener.onClick(paramView);
            }
        }
    };

    public OnFocusChangeListener searchAddressFocusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View paramView, boolean paramBoolean) {
            // Losing focus does nothing. Only gaining focus switches to address mode, so moving
            // focus to the city field does not undo city mode.
            if (!paramBoolean)
                return;

            showSearchAddress();
        }
    };

    public String getSearchAddressEditText() {
        String result = "";
        // Falls back to an empty string, so callers never get null. The same holds for
        // getSearchCityEditText.
        Editable e = searchAddressEdit.getText();
        if (e != null) {
            result = e.toString();
        }
        return result;
    }

    public String getSearchCityEditText() {
        String result = "";
        Editable e = searchCityEdit.getText();
        if (e != null) {
            result = e.toString();
        }
        return result;
    }

    public void selectAllSearchAddress() {
        // Empty text returns early, so the field is not focused either. A selection is only made
        // over existing characters.
        if (searchAddressEdit == null || TextUtils.isEmpty(searchAddressEdit.getText())) {
            return;
        }
        searchAddressEdit.requestFocus();
        Selection.selectAll(searchAddressEdit.getText());
    }

    // addressType 1 is the start address, 2 the end address
    public void updateAddressType(AddressParam address) {
        // An addressType other than 1 or 2 leaves the tag image and cursors as they were.
        if (address == null) return;
        if (address.addressType == 1) {
            addressTypeImage.setBackgroundResource(R.drawable.poi_one_address_start_tag);
            setCursorDrawable(searchCityEdit, R.drawable.poi_one_address_start_editcursor);
            setCursorDrawable(searchAddressEdit, R.drawable.poi_one_address_start_editcursor);
        } else if (address.addressType == 2) {
            addressTypeImage.setBackgroundResource(R.drawable.poi_one_address_end_tag);
            setCursorDrawable(searchCityEdit, R.drawable.poi_one_address_end_editcursor);
            setCursorDrawable(searchAddressEdit, R.drawable.poi_one_address_end_editcursor);
        }
    }

    /**
     * Sets the caret drawable on both platform paths. On Android 9 and below it writes the private
     * TextView field through reflection, and on Android 10 and above it uses the public setter.
     * Any exception is swallowed, so a failure leaves the default caret and does not crash.
     */
    public static void setCursorDrawable(EditText editText, @DrawableRes int drawableId) {
        try {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, drawableId);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                editText.setTextCursorDrawable(drawableId);
            }
        } catch (Exception e) {
        }
    }

    public void addSearchAddressTextWatcher(TextWatcher textWatcher) {
        if (searchAddressEdit != null) {
            searchAddressEdit.addTextChangedListener(textWatcher);
        }
    }

    public void hideSearchAddressKeyboard() {
        if (searchAddressEdit != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtils.getSystemService(this.getContext(), Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        }
    }

    /**
     * Passing false does nothing; it does not hide the keyboard, which is
     * hideSearchAddressKeyboard's job.
     */
    public void showSearchAddressKeyboard(boolean show) {
        if (show) {
            searchAddressEdit.setFocusable(true);
            searchAddressEdit.setFocusableInTouchMode(true);
            searchAddressEdit.requestFocus();
            // The keyboard is requested 100 ms after focus is requested rather than immediately.
            // showSoftInput acts on the view that holds input focus.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) SystemServiceUtils.getSystemService(AddressHeaderView.this.getContext(), Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchAddressEdit, 0);
                }
            }, 100L);
        }
    }

    public void addSearchCityTextWatcher(TextWatcher textWatcher) {
        if (searchCityEdit != null) {
            searchCityEdit.addTextChangedListener(textWatcher);
        }
    }

    public void requestSearchAddressFocus() {
        if (searchAddressEdit != null) {
            searchAddressEdit.requestFocus();
        }
    }

    public void updateSelectCityVisibility(boolean isShowCity) {
        // The flag is stored even when the views are missing, so a later showSearchAddress still
        // uses the requested state.
        selectCityVisible = isShowCity;
        if (selectCityText != null) {
            selectCityText.setVisibility(isShowCity ? View.VISIBLE : View.GONE);
        }
        if (selectCityImage != null) {
            selectCityImage.setVisibility(isShowCity ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the label and image whatever selectCityVisible says, then shows and focuses the city
     * field. The address field then loses focus, which its focus listener ignores.
     */
    public void showSearchCity() {
        if (selectCityImage != null) {
            selectCityImage.setVisibility(View.GONE);
        }
        if (selectCityText != null) {
            selectCityText.setVisibility(View.GONE);
        }

        if (searchCityEdit != null) {
            searchCityEdit.setVisibility(View.VISIBLE);
            searchCityEdit.requestFocus();
        }

        if (changeModeListener != null) {
            changeModeListener.onShowSearchCity();
        }
    }

    /**
     * Calls updateSelectCityVisibility with the stored flag, so the label and image come back only
     * when the flag is true. For example, after updateSelectCityVisibility(false), address mode
     * keeps them hidden. It does not request focus.
     */
    public void showSearchAddress() {
        updateSelectCityVisibility(selectCityVisible);

        if (searchCityEdit != null) {
            searchCityEdit.setVisibility(View.GONE);
        }
        if (searchAddressEdit != null) {
            searchAddressEdit.setVisibility(View.VISIBLE);
        }

        if (changeModeListener != null) {
            changeModeListener.onShowSearchAddress();
        }
    }

    public void clearSearchAddressText() {
        if (searchAddressEdit != null) {
            // setText fires any watcher added through addSearchAddressTextWatcher, with the new
            // empty text.
            searchAddressEdit.setText("");
        }
    }

    public void setCancelClickListener(OnClickListener clickListener) {
        if (clearText != null) {
            clearText.setOnClickListener(clickListener);
        }
    }

    public void setChangeModeListener(ChangeModeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    public void setCity(String cityName) {
        if (selectCityText != null) {
            selectCityText.setText(cityName);
        }
    }

    public void setCityClickListener(OnClickListener clickListener) {
        this.cityClickListener = clickListener;
    }

    public void setOnSearchAddressEditActionListener(TextView.OnEditorActionListener actionListener) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setOnEditorActionListener(actionListener);
        }
    }

    public void setSearchAddressEditClearListener(WayPointEditTextErasable.OnClearListener clearListener) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setClearListener(clearListener);
        }
    }

    public void setSearchAddressEditHint(String hint) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setHint(hint);
        }
    }

    public void setSearchAddressEditText(String editText) {
        // Watchers see the new text before the cursor moves. The cursor then goes to the end: for
        // "abc" the selection becomes index 3.
        searchAddressEdit.setText(editText);
        Editable e = searchAddressEdit.getText();
        if (e != null) {
            Selection.setSelection(e, e.length());
        }
    }

    /**
     * Called after the views for the new mode are updated, so a listener sees the final
     * visibility.
     */
    public interface ChangeModeListener {
        void onShowSearchCity();

        void onShowSearchAddress();
    }

    /**
     * Changes only the enabled state, not visibility. A disabled label does not deliver clicks, so
     * city mode cannot be entered by tapping it.
     */
    public void setSelectCityEnable(boolean enable) {
        if (selectCityText != null) {
            selectCityText.setEnabled(enable);
        }
        if (selectCityImage != null) {
            selectCityImage.setEnabled(enable);
        }
    }
}
