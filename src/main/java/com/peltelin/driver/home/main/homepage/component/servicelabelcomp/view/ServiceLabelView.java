/*
 * A home-page header that hosts a row of caller-supplied sub-info views and an image banner fed
 * from the index-menu response. The caller works through IServiceLabelView: it clears, adds and
 * shows or hides sub-info views, passes banner items to setBannerData, and gets the view itself
 * from getView to place it. Child views are looked up once in initViews, and each public method
 * does nothing while its views are null. Each banner item loads its image with Glide and, when it
 * has a click URL, opens it through the URL router.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.UrlRouter;
import com.didi.sdk.business.view.banner.ShapeDrawableIndicator;
import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public class ServiceLabelView extends BaseLayout implements IServiceLabelView {

    private LinearLayout subInfoViewLayout;


    private ViewGroup bannerLayout;

    private Banner banner;

    public ServiceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_partial_announce_list_header;
    }

    @Override
    protected void initViews() {

        subInfoViewLayout = findViewById(R.id.sub_info_view_layout);

        bannerLayout = findViewById(R.id.banner_layout);

        banner = findViewById(R.id.banner_view);

        // The cast requires the hosting context to be a FragmentActivity, or a ClassCastException
        // is thrown. The banner is then registered with that activity's lifecycle.
        banner.addBannerLifecycleObserver((FragmentActivity) getContext());

    }

    @Override
    public void setSubInfoViewGroupVisible(int visible) {
        if (null != subInfoViewLayout) {
            subInfoViewLayout.setVisibility(visible);
        }
    }

    @Override
    public void clearSubInfoViews() {
        if (null != subInfoViewLayout) {
            subInfoViewLayout.removeAllViews();
        }
    }

    @Override
    public void addSubInfoView(View view) {
        if (null != subInfoViewLayout) {
            subInfoViewLayout.addView(view);
        }
    }

    @Override
    public void setBannerData(ArrayList<NIndexMenuResponse.IndexData.Banner> list) {
        if (null == bannerLayout || null == banner) {
            return;
        }
        // Hiding first means a null or empty list leaves the banner hidden, even if an earlier
        // call showed it.
        bannerLayout.setVisibility(View.GONE);
        if (null == list || list.size() <= 0) {
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);

        // A new adapter is built on every call, so each call replaces the items shown.
        BannerImageAdapter<NIndexMenuResponse.IndexData.Banner> bannerImageAdapter = new BannerImageAdapter<NIndexMenuResponse.IndexData.Banner>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, NIndexMenuResponse.IndexData.Banner data, int position, int size) {
                bindBanner(holder, data, position, size);
            }

            public void bindBanner(BannerImageHolder holder, final NIndexMenuResponse.IndexData.Banner item, int position, int size) {
                if (null == holder
                        || null == holder.imageView) {
                    return;
                }
                // FIT_XY stretches the image to fill the slot without keeping its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Glide.with(getContext()).load(item.imgUrl).into(holder.imageView);

                if (!StringUtil.isEmpty(item.clickUrl)) {
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.getInstance().open(getContext(), item.clickUrl);
                        }
                    });
                } else {
                    // Holders can be reused for other items, so clearing the listener stops an
                    // earlier item's link from firing on an item without one.
                    holder.imageView.setOnClickListener(null);
                }
            }
        };

        // 设置适配器
        banner.setAdapter(bannerImageAdapter)
                // 设置指示器
                .setIndicator(new ShapeDrawableIndicator(getContext(), R.drawable.shape_banner_indicator_normal, R.drawable.shape_banner_indicator_select));
    }

    @Override public void destroy() {
        super.onDestroy();
    }

    @Override
    public View getView() {
        // Returns this view so the caller can add it to a layout.
        return this;
    }
}
