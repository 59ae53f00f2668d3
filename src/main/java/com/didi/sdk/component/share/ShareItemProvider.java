package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

/** One channel of the share panel (ShareView): the registry lists them; each puts its item on the panel and shares to its platform. */
public interface ShareItemProvider {

    void setListener(ShareView.ItemListener listener);

    /** Puts the channel's item on the panel. */
    void attachTo(ShareView container);

    void share(int shareTo, Context context, ShareView.ShareListener listener);

    View getItemView();

    /** The platform the channel shares to (the share SDK's platform id). */
    int getPlatform();
}
