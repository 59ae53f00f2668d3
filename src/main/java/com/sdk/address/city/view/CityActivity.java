/*
 * Shows the city picker. It reads a CityParam and an optional theme from the launching intent,
 * hosts a CityFragment configured from that param, and filters the fragment's list as the user
 * types in the header. A selection, coming either from the fragment or from outside through
 * CityCallback, is returned both as the activity result and as a local broadcast, and then the
 * activity closes. Cancel instead broadcasts a freshly built RpcCity. onCitySelected reads
 * cityParam, so it relies on onCreate having set it.
 */
package com.sdk.address.city.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.address.city.widget.CityHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import ad0.CollectionUtils;
import com.sdk.poibase.model.city.RpcCity;

import track.CitySearchTrack;

import addresssdk.CityCallback;

/**
 * 选择城市界面
 */

public class CityActivity extends BaseActivity implements CityCallback {
    public ViewGroup contentLayout = null;

    public CityFragment cityFragment = null;

    public CityHeaderView headerView;

    public DidiAddressTheme theme = null;
    public CityParam cityParam = null;

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            // The param is required: if it is missing, onCreate finishes right after setting the
            // layout.
            cityParam = (CityParam) intent.getSerializableExtra(CityParam.EXTRA_CITY_PARAM);
            //修改字体大小
            if (cityParam != null && cityParam.fontScale != 0) {
                // This runs before setContentView so the inflated views use the new scale. The
                // configuration is reset to defaults with only fontScale changed, so a value of
                // 1.3 enlarges sp-sized text by 30%.
                final Resources res = super.getResources();
                Configuration config = new Configuration();
                config.setToDefaults();
                config.fontScale = cityParam.fontScale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        setContentView(R.layout.poi_one_address_activity_city);
        setToolbarVisibility(View.GONE);
        // Returning here skips every view lookup, so the code below always has a non-null
        // cityParam.
        if (cityParam == null) {
            super.finish();
            return;
        }

        headerView = (CityHeaderView) findViewById(R.id.header_view_title);

        // Cancel sets no activity result. It only broadcasts the inner action with a new,
        // empty-constructed RpcCity rather than null.
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("sdk_address_city_selected_action_for_inner");
                intent.putExtra("city", new RpcCity());
                LocalBroadcastManager.getInstance(CityActivity.this).sendBroadcast(intent);
                finish();
            }
        });

        headerView.addTextWatcher(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable argS) {
                // Each edit reports the query to tracking, then filters the list by passing 1 and
                // the query, but only once the fragment is attached.
                String query = argS.toString();
                //track
                CitySearchTrack.trackSearch(query);
                //过滤
                if (cityFragment != null && cityFragment.isAdded()) {
                    cityFragment.filterView(1, query);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence argS, int argStart, int argCount, int argAfter) {

            }

            @Override
            public void onTextChanged(CharSequence argS, int argStart, int argBefore, int argCount) {

            }
        });

        contentLayout = (ViewGroup) findViewById(R.id.layout_content);

        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }

        // The fragment is fully configured from cityParam before the transaction below attaches
        // it.
        cityFragment = new CityFragment();
        cityFragment.setAccessKeyId(cityParam.accessKeyId);
        cityFragment.setNeedDisplayCityTopTab(cityParam.isDisplayTopCityTab);
        cityFragment.setShowCityIndexControlView(cityParam.isShowCityIndexControlView);
        if (cityParam != null) {
            cityFragment.setProductId(cityParam.productId);
            cityFragment.setGatherHotCity(cityParam.isGatherCity);
            cityFragment.setCity(cityParam.currentCity);
            cityFragment.setFirstClassCity(cityParam.isShowAllCity);

            // A null or empty list is not forwarded, so setCities is not called in that case.
            if (!CollectionUtils.isEmpty(cityParam.getCities())) {
                cityFragment.setCities(cityParam.getCities());
            }
        }
        else {
            //传入默认参数
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(false);
            cityFragment.setCity(null);
            cityFragment.setCities(null);
        }
        // Fragment selections are tracked with the current header query, then routed through the
        // same onCitySelected path that outside callers use.
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity argCity) {
                //track
                CitySearchTrack.trackSelect(argCity, headerView.getQueryMessage());
                CityActivity.this.onCitySelected(argCity);
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // The transaction is skipped if the manager is already destroyed. commitAllowingStateLoss
        // lets the commit go ahead even after state has been saved.
        if (!fm.isDestroyed()) {
            if (cityFragment != null) {
                fm.beginTransaction().replace(R.id.layout_city_list, cityFragment)
                        .commitAllowingStateLoss();
            }
        }

        AddressTrack.trackSwitchCityFirstPage();
    }

    //外界选择城市
    @Override
    public void onCitySelected(RpcCity city) {
        // The result intent carries the city wrapped in CityResult for callers waiting on the
        // activity result. The broadcast below carries the bare city under "city".
        Intent intent = new Intent();

        CityResult cityResult = new CityResult();
        cityResult.city = city;
        intent.putExtra(CityResult.EXTRA_CITY_RESULE, cityResult);

        setResult(RESULT_OK, intent);

        Intent sendIntent = new Intent();
        String act = "sdk_address_city_selected_action";
        // The inner action is chosen only when requestCode is 1112 and there is either no current
        // city or its cityId is below 1. For example, requestCode 1112 with cityId 0 sends the
        // inner action, while cityId 5 sends the regular one.
        if (cityParam.requestCode == 1112) {
            if (null == cityParam.currentCity || cityParam.currentCity.cityId < 1) {
                act = "sdk_address_city_selected_action_for_inner";
            }
        }
        sendIntent.setAction(act);
        sendIntent.putExtra("city", city);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);

        finish();
    }

    /**
     * Cancel and selection go through this override and play the bottom-out exit animation with no
     * enter animation. The early exit in onCreate calls super.finish() and skips it.
     */
    @Override public void finish() {

        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

}
