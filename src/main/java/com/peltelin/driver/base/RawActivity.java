package com.peltelin.driver.base;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Base of the driver app's own pages (start page, home): a {@link BaseRawActivity} whose log tag
 * is the page's class name.
 */
public class RawActivity extends BaseRawActivity {

    public final String TAG = getClass().getSimpleName();
}
