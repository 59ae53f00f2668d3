package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home page's banner area (reward and notice banners); {@link BannerItem} marks the models a
 * banner shows. The pages bind its items into it.
 */
public class HhBannerView extends FrameLayout {

    /** A model a banner shows. */
    public interface BannerItem {
    }

    public HhBannerView(Context context) {
        super(context);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HhBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
