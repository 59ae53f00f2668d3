package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.ArrayList;

/**
 * The home's service label header as its controller fills it: a row of sub-info views and the
 * menu's image banners.
 */
public interface IServiceLabelView {

    void setSubInfoViewGroupVisible(int visible);

    void clearSubInfoViews();

    void addSubInfoView(View view);

    void setBannerData(ArrayList<NIndexMenuResponse.IndexData.Banner> list);

    void destroy();

    View getView();
}
