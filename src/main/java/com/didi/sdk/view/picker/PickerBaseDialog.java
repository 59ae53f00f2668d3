package com.didi.sdk.view.picker;

import app.picker.PickerData;

/**
 * The cascading picker as a dialog whose subclass binds its layout in setupViews and confirms
 * with submitSelection.
 */
public abstract class PickerBaseDialog<T extends PickerData> extends SimplePicker<T> {

    public void setupViews() {
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        setupViews();
    }

    public void submitSelection() {
        notifySelection();
    }
}
