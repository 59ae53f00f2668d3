/*
 * Hosts the driver home screen: the layout supplies a pager frame, a title icon and a
 * person-center button, and notifyDataChange fills them from an NIndexMenuResponse.
 * setFragmentManager has to be called before notifyDataChange, because it stores the manager that
 * places fragments into the pager and marks the next load as the first. Each notification loads
 * the title image, then puts either a hybrid registration page or a HomeComponent into the pager.
 * The firstLoad and hybridShown flags decide whether a new fragment is built or the current one is
 * kept or updated.
 */
package com.peltelin.driver.home.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.foundation.hybrid.HybridManager;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.fragment.HomeComponent;
import com.peltelin.driver.home.main.base.context.ContextHolder;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;

public class MainView extends BaseLayout {

    /**
     * Kept from initView and used both as the Glide load context and to start DriverActivity.
     */
    private Context context;

    private FrameLayout mainPager;
    //个人中心按钮
    private ImageView personCenterButton;

    private ImageView titleIcon;
    /**
     * True from setFragmentManager until the first notifyDataChange ends; while true, either
     * branch builds a fresh fragment whatever hybridShown says.
     */
    private boolean firstLoad;
    /**
     * Whether the pager currently holds the registration hybrid page rather than the
     * HomeComponent; switching between the two always builds a new fragment.
     */
    private boolean hybridShown;
    private HomeComponent homeComponent;
    private FragmentManager fragmentManager;
    private HybridView hybridView;

    public MainView(Context context) {
        super(context);
        initView(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Looks up the child views and attaches the click listener; it runs from every constructor and
     * again from setFragmentManager.
     */
    private void initView(Context context) {
        this.context = context;
        mainPager = (FrameLayout) findViewById(R.id.main_pager);
        personCenterButton = (ImageView) findViewById(R.id.rl_title_person_center);
        titleIcon = (ImageView)findViewById(R.id.iv_main_view_title_icon);
        personCenterButton.setOnClickListener(onPersonCenterClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_view_layout;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        firstLoad = true;
        initView(ContextHolder.get().getContext());
    }

    public void notifyDataChange(final NIndexMenuResponse response) {

        // The bundled home icon shows while loading, on load error, and whenever response, data or
        // driverInfo is null or titleImgUrl is empty.
        if(response != null && response.data != null && response.data.driverInfo != null && !StringUtils.isEmpty(response.data.driverInfo.titleImgUrl)){
            Glide.with(context).load(response.data.driverInfo.titleImgUrl)
                    .placeholder(R.drawable.ic_home_icon)
                    .error(R.drawable.ic_home_icon).into(titleIcon);
        }else{
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }


        //状态判断: regStatus 0 shows the registration page instead of the home page
        if (response != null && response.data != null && response.data.driverInfo != null
                && response.data.driverInfo.regStatus == 0) {

            // A hybrid page is built on the first load or when the home page was showing; later
            // notifications while it is already up leave it in place, so a changed regUrl is not
            // reloaded.
            if (firstLoad || !hybridShown) {
                hybridView = HybridManager.create(response.data.driverInfo.regUrl);
                fragmentManager.beginTransaction().hundredthirteenjwxtmua(mainPager.getId(), hybridView).hundredthirteenfhsyc();
            }

            hybridShown = true;

        } else {

            // This branch also runs when response, data or driverInfo is null. On the first load,
            // or when coming back from the registration page, a fresh HomeComponent is built. A
            // repeat notification while home is already shown only calls update, and homeComponent
            // is non-null then because the previous call built it.
            if (firstLoad || hybridShown) {
                homeComponent = HomeComponent.create(response);
                fragmentManager.beginTransaction().hundredthirteenjwxtmua(mainPager.getId(), homeComponent).hundredthirteenfhsyc();
            } else {
                homeComponent.update(response);
            }

            hybridShown = false;
        }

        firstLoad = false;

        AppLogger.getLogger().info("MainView-notifyDataChange");
    }

    /**
     * 个人中心按钮点击事件
     */
    private View.OnClickListener onPersonCenterClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            context.startActivity(new Intent(context, DriverActivity.class));
        }
    };
}
