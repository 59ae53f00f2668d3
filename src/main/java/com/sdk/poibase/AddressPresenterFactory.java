package com.sdk.poibase;

import android.content.Context;

/** Makes the presenters of the address SDK's pages. */
public class AddressPresenterFactory {

    public static WayPointPresenter wayPointCreate(Context context) {
        return new WayPointPresenter(context.getApplicationContext());
    }
}
