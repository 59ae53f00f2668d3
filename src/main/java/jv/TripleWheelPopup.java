/*
 * Builds a three-level cascading picker on three wheels. The first wheel shows display strings.
 * The second wheel's list is looked up in secondItemsMap by the selected first item, and the third
 * wheel's list in thirdItemsMap by the selected second item. Setters only store data and
 * listeners; setupViews then finds the wheels, wires the title bar, fills and links the lists, and
 * applies the initial indices. firstItems, secondItems and thirdItems mirror what each wheel holds
 * and are swapped as selections change, so the getters and the confirm callback index into the
 * current lists.
 */
package jv;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripleWheelPopup extends BasePopup {

    /**
     * Keyed by a raw first item, not the affixed display string; each value becomes the second
     * wheel's list.
     */
    public HashMap<String, List<String>> secondItemsMap;
    /**
     * Keyed by a second item; each value becomes the third wheel's list.
     */
    public HashMap<String, List<String>> thirdItemsMap;
    public String title;
    public String message;
    public Wheel wheelFirst;
    public Wheel wheelSecond;
    public Wheel wheelThird;
    public CommonPopupTitleBar titleBar;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    /**
     * -1 means no initial selection; restoreSelection applies an index only when it lies in
     * 0..size-1 of its list.
     */
    public int initialFirstIndex = -1;
    public int initialSecondIndex = -1;
    public int initialThirdIndex = -1;
    public OnConfirmListener confirmListener;
    public List<String> firstItems;
    /**
     * Strings shown on the first wheel, at the same indices as firstItems, which holds the raw
     * values reported to callers.
     */
    public List<String> displayFirstItems;
    /**
     * Current lists of the second and third wheels, replaced by the selection listeners and
     * restoreSelection.
     */
    public List<String> secondItems;
    public List<String> thirdItems;
    public SimpleWheelPopup.DataSource adapter;

    private void bindTitleBar() {
        this.titleBar = (CommonPopupTitleBar) this.view.findViewById(R.id.title_bar);
        this.titleBar.setTitle(this.title);
        // The message is set only when a title is present.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleBar.setMessage(this.message);
        }

        // The caller's listener runs first, then the popup is dismissed whether or not a listener
        // was set.
        this.titleBar.setLeft(new View.OnClickListener() {
            public void onClick(View v) {
                if (TripleWheelPopup.this.leftClickListener != null) {
                    TripleWheelPopup.this.leftClickListener.onClick(v);
                }

                TripleWheelPopup.this.dismiss();
            }
        });
        this.titleBar.setRight(new View.OnClickListener() {
            public void onClick(View v) {
                if (TripleWheelPopup.this.rightClickListener != null) {
                    TripleWheelPopup.this.rightClickListener.onClick(v);
                }

                if (TripleWheelPopup.this.confirmListener != null) {
                    int firstIndex = TripleWheelPopup.this.wheelFirst.getSelectedIndex();
                    int secondIndex = TripleWheelPopup.this.wheelSecond.getSelectedIndex();
                    int thirdIndex = TripleWheelPopup.this.wheelThird.getSelectedIndex();
                    // Items are read before checking which levels exist; a null list gives a null
                    // item here.
                    Object firstItem = TripleWheelPopup.this.firstItems != null
                            ? TripleWheelPopup.this.firstItems.get(firstIndex) : null;
                    Object secondItem = TripleWheelPopup.this.secondItems != null
                            ? TripleWheelPopup.this.secondItems.get(secondIndex) : null;
                    Object thirdItem = TripleWheelPopup.this.thirdItems != null
                            ? TripleWheelPopup.this.thirdItems.get(thirdIndex) : null;
                    // With firstItems null the confirm listener is not called. Levels without a
                    // list are reported as index 0 and "". Example: firstItems set, secondItems
                    // null, first wheel at 2 gives onConfirm(2, firstItems.get(2), 0, "", 0, "").
                    if (TripleWheelPopup.this.firstItems != null) {
                        if (TripleWheelPopup.this.secondItems == null) {
                            TripleWheelPopup.this.confirmListener
                                    .onConfirm(firstIndex,
                                            firstItem, 0, "", 0, "");
                        } else if (TripleWheelPopup.this.thirdItems == null) {
                            TripleWheelPopup.this.confirmListener
                                    .onConfirm(firstIndex,
                                            firstItem, secondIndex, secondItem, 0, "");
                        } else {
                            TripleWheelPopup.this.confirmListener
                                    .onConfirm(firstIndex,
                                            firstItem, secondIndex, secondItem, thirdIndex, thirdItem);
                        }
                    }
                }

                // Dismissal follows the callbacks, so they still see the final wheel positions.
                TripleWheelPopup.this.dismiss();
            }
        });
    }

    // Fills the second and third wheels from the first items and keeps them in sync on selection changes.
    private void setupWheelListeners() {
        String key;
        List<String> ary;
        // firstItems must be non-empty here, since get(0) runs whenever it is set. The default
        // fill keys off index 0 of each level.
        if (this.firstItems != null) {
            key = this.firstItems.get(0);
            if (this.secondItemsMap != null) {
                ary = this.secondItemsMap.get(key);
                this.wheelSecond.setData(ary);
                this.secondItems = ary;
                if (this.thirdItemsMap != null) {
                    // The third list is chained off the first entry of the second list.
                    key = ary.get(0);
                    ary = this.thirdItemsMap.get(key);
                    this.thirdItems = ary;
                    this.wheelThird.setData(ary);
                }
            }
        }

        this.wheelFirst.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            public void onItemChanged(int index) {
                // The wheel index is applied to firstItems; because the display list shares its
                // indices, this yields the raw key.
                String firstKey = TripleWheelPopup.this.firstItems.get(index);
                if (TripleWheelPopup.this.secondItemsMap != null) {
                    List<String> secondAry = (List) TripleWheelPopup.this.secondItemsMap.get(firstKey);
                    // A first item with no map entry gets a one-item list holding "", so
                    // secondItems is never null and the following get(0) has an element.
                    if (secondAry == null) {
                        secondAry = new ArrayList();
                        ((List) secondAry).add("");
                    }
                    TripleWheelPopup.this.wheelSecond.setData((List) secondAry);
                    TripleWheelPopup.this.secondItems = (List) secondAry;
                    if (TripleWheelPopup.this.thirdItemsMap != null) {
                        // After a first-wheel change, the third list is keyed by the first entry
                        // of the new second list.
                        String secondKey = (String) ((List) secondAry).get(0);
                        List<String> thirdAry =
                                (List) TripleWheelPopup.this.thirdItemsMap.get(secondKey);
                        if (thirdAry == null) {
                            thirdAry = new ArrayList();
                            thirdAry.add("");
                        }
                        // thirdItems is updated together with the third wheel's data, so the
                        // confirm callback and getThirdSelectedItem read the new third list.
                        TripleWheelPopup.this.thirdItems = thirdAry;
                        TripleWheelPopup.this.wheelThird.setData(thirdAry);
                    }
                }
                // The description is set to the raw selected item after the data update, then an
                // accessibility event is sent for the wheel.
                TripleWheelPopup.this.wheelFirst.setContentDescription(TripleWheelPopup.this.getFirstSelectedItem());
                TripleWheelPopup.this.wheelFirst.sendAccessibilityEvent(128);
            }
        });
        this.wheelSecond.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            public void onItemChanged(int index) {
                // The third list is replaced only when both secondItems and thirdItemsMap exist; a
                // missing key gets a one-item "" list, as in the first listener.
                if (TripleWheelPopup.this.secondItems != null) {
                    if (TripleWheelPopup.this.thirdItemsMap != null) {
                        String key = TripleWheelPopup.this.secondItems.get(index);
                        TripleWheelPopup.this.thirdItems =
                                (List) TripleWheelPopup.this.thirdItemsMap.get(key);
                        if (TripleWheelPopup.this.thirdItems == null) {
                            TripleWheelPopup.this.thirdItems = new ArrayList();
                            TripleWheelPopup.this.thirdItems.add("");
                        }

                        TripleWheelPopup.this.wheelThird.setData(TripleWheelPopup.this.thirdItems);
                    }
                }
                TripleWheelPopup.this.wheelSecond.setContentDescription(TripleWheelPopup.this.getSecondSelectedItem());
                TripleWheelPopup.this.wheelSecond.sendAccessibilityEvent(128);
            }
        });
        this.wheelThird.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            public void onItemChanged(int index) {
                TripleWheelPopup.this.wheelThird.setContentDescription(TripleWheelPopup.this.getThirdSelectedItem());
                TripleWheelPopup.this.wheelThird.sendAccessibilityEvent(128);
            }
        });
        // Runs after the index-0 defaults are filled and the listeners are installed, so valid
        // initial indices override those defaults.
        this.restoreSelection();
    }

    // Applies the initial indices that are within range of their lists.
    private void restoreSelection() {
        // Order matters: each level's valid index replaces the next level's list before that
        // level's index is checked against it. Example: initialFirstIndex 1 picks a second list of
        // size 2, and initialSecondIndex 4 is then skipped as out of range. The third index is
        // then checked against whatever thirdItems already held.
        if (this.firstItems != null && this.initialFirstIndex >= 0 && this.initialFirstIndex < this.firstItems.size()) {
            this.wheelFirst.setSelectedIndex(this.initialFirstIndex);
            // secondItemsMap is read only when set, and the result comes from the map
            // directly, with no empty-entry substitute.
            if (this.secondItemsMap != null) {
                String key = this.firstItems.get(this.initialFirstIndex);
                this.secondItems = this.secondItemsMap.get(key);
                this.wheelSecond.setData(this.secondItems);
            }
        }

        List<String> ary1;
        if (this.secondItems != null && this.initialSecondIndex >= 0 && this.initialSecondIndex < this.secondItems.size()) {
            this.wheelSecond.setSelectedIndex(this.initialSecondIndex);
            if (this.thirdItemsMap != null) {
                ary1 = this.secondItems;
                // The key is the second item at the restored index.
                ary1 = this.thirdItemsMap.get(ary1.get(this.initialSecondIndex));
                this.thirdItems = ary1;
                this.wheelThird.setData(this.thirdItems);
            }
        }

        if (this.thirdItems != null && this.initialThirdIndex >= 0 && this.initialThirdIndex < this.thirdItems.size()) {
            this.wheelThird.setSelectedIndex(this.initialThirdIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.triple_wheel_popup;
    }

    @Override
    public void setupViews() {
        // The wheels must be found before bindTitleBar and setupWheelListeners, which use them.
        // Only the first wheel gets data here; the others are filled by setupWheelListeners.
        this.wheelFirst = (Wheel) this.view.findViewById(R.id.wheel_first);
        this.wheelFirst.setData(this.displayFirstItems);
        this.wheelSecond = (Wheel) this.view.findViewById(R.id.wheel_second);
        this.wheelThird = (Wheel) this.view.findViewById(R.id.wheel_third);
        this.bindTitleBar();
        this.setupWheelListeners();
    }

    public int getFirstSelectedIndex() {
        return this.wheelFirst.getSelectedIndex();
    }

    public String getFirstSelectedItem() {
        // Returns the raw value from firstItems, without any affix added for display.
        return this.firstItems.get(this.getFirstSelectedIndex());
    }

    public int getSecondSelectedIndex() {
        return this.wheelSecond.getSelectedIndex();
    }

    public String getSecondSelectedItem() {
        // Reads the current secondItems, which the listeners keep matched to the second wheel's
        // data.
        return this.secondItems.get(this.getSecondSelectedIndex());
    }

    public int getThirdSelectedIndex() {
        return this.wheelThird.getSelectedIndex();
    }

    public String getThirdSelectedItem() {
        return this.thirdItems.get(this.getThirdSelectedIndex());
    }

    public void setSecondItemsMap(HashMap<String, List<String>> map) {
        this.secondItemsMap = map;
    }

    public void setThirdItemsMap(HashMap<String, List<String>> map) {
        this.thirdItemsMap = map;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setFirstItems(@NonNull List<String> list) {
        // The shown and reported first-level values are the same list.
        this.firstItems = list;
        this.displayFirstItems = list;
    }

    /**
     * Example: list ["5","10"], prefix null, appendix " km" gives display ["5 km","10 km"], while
     * callers still get "5". Null affixes become "" so that concatenation does not insert "null".
     * When TextUtil.isEmpty holds for both affixes, the list is shown as is. A null list with an
     * affix leaves displayFirstItems unchanged.
     */
    public void setFirstItemsWithAffix(@NonNull List<String> list, String prefix, String appendix) {
        this.firstItems = list;
        if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(appendix)) {
            this.displayFirstItems = list;
        } else if (list != null) {
            this.displayFirstItems = new ArrayList(list.size());
            if (prefix == null) {
                prefix = "";
            }

            if (appendix == null) {
                appendix = "";
            }

            for (int index = 0; index < list.size(); ++index) {
                this.displayFirstItems.add(index, prefix + list.get(index) + appendix);
            }
        }
    }

    public void setAdapter(@NonNull SimpleWheelPopup.DataSource adapter) {
        this.adapter = adapter;
        // Items are copied once, in index order, from 0 to getCount()-1, then passed to
        // setFirstItems, so shown and reported values match.
        int count = adapter.getCount();
        List<String> list = new ArrayList(count);
        for (int i = 0; i < count; ++i) {
            list.add(i, adapter.getItem(i));
        }

        this.setFirstItems(list);
    }

    public void setInitialFirstIndex(int index) {
        this.initialFirstIndex = index;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setInitialSecondIndex(int initialSecondIndex) {
        this.initialSecondIndex = initialSecondIndex;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInitialThirdIndex(int initialThirdIndex) {
        this.initialThirdIndex = initialThirdIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Items are raw strings from the current lists, or "" for levels that are not configured;
     * indices are wheel positions.
     */
    public interface OnConfirmListener {
        void onConfirm(int firstIndex, Object firstItem, int secondIndex, Object secondItem, int thirdIndex,
                       Object thirdItem);
    }
}
