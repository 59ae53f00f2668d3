package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.map.sdk.assistant.orange.OrangeListener;
import com.didi.map.sdk.assistant.orange.OrangePresenter;

/**
 * The assistant's entry icon floating over the keyboard: it keeps its presenter and the
 * assistant's status.
 */
public class FloatOrangeView extends TextView implements OrangeListener {
    public final Bundle data;
    public OrangePresenter presenter;
    public int status = -1;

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
