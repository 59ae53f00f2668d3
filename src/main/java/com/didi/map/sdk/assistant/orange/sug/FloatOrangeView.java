/*
 * A frame layout acting as an OrangeListener: bindPresenter and setStatus only store the presenter
 * and its status in public fields, beside the Bundle fixed at construction.
 */
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.orange.OrangeListener;
import com.didi.map.sdk.assistant.orange.OrangePresenter;

/** The floating assistant icon over a page; keeps its presenter and shows its status. */
public class FloatOrangeView extends FrameLayout implements OrangeListener {
    public OrangePresenter presenter;
    /**
     * Stays -1 until the first setStatus call, so -1 means no status has been pushed yet.
     */
    public int status = -1;
    public final Bundle data;

    public FloatOrangeView(Context context, Bundle data) {
        super(context);
        this.data = data;
    }

    @Override
    public void bindPresenter(OrangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
