package com.didi.sdk.business.view.base;

import android.view.View;

/** A view part of a page: gives the Android view that it shows. */
public interface IComponentView {
    View getView();
}
