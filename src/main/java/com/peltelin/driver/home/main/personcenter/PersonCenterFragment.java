/*
 * A profile-center screen that lists items in a RecyclerView over a theme-tinted gradient
 * background and opens a driver-info editing page. The layout is inflated and tinted in
 * onCreateView. Once the activity exists, onActivityCreated builds the list and then loads data,
 * so rootView is set before it is searched. A loading indicator covers the load, and the success
 * callback fills the adapter and keeps the editing URL found in the items.
 */
package com.peltelin.driver.home.main.personcenter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ThemeService;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.foundation.tools.ResourceUtil;
import com.didi.sdk.tools.utils.ColorUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.router.DriverInfoRouter;
import com.peltelin.driver.home.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.home.main.personcenter.model.repository.PersonCenterModel;
import com.peltelin.driver.home.main.personcenter.model.repository.PersonCenterModelImpl;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.model.pojo.PersonCenterItem;

import java.util.ArrayList;

public class PersonCenterFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private PersonCenterAdapter presenter;
    private PersonCenterModel model;
    /**
     * Stays null until a successful load finds a type 3 item with data, and until then the router
     * receives null.
     */
    private String modifyDriverInfoUrl;

    public static PersonCenterFragment newInstance() {
        return new PersonCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hh_main_person_center_fragment, container, false);

        setupBackground(rootView);
        return rootView;
    }

    private void setupBackground(View rootView) {

        // The top color is the theme color passed through applyAlpha with 0.12, fading down to
        // white at the bottom.
        int startColor =
                ColorUtil.applyAlpha(ThemeService.getInstance().getThemeColor(), 0.12f);

        int endColor = Color.WHITE;
        GradientDrawable linearLayoutBg = new GradientDrawable();

        rootView.setBackground(ResourceUtil.setGradient(linearLayoutBg, startColor, endColor, GradientDrawable.Orientation.TOP_BOTTOM));
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRecyclerView();

        initData();
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.person_center_recyclerview);
        // The handler is given a callback that routes modify-driver-info clicks to
        // openModifyDriverInfo.
        new PersonCenterActionHandler(getActivity(), new PersonCenterActionHandler.ActionCallback() {
            @Override
            public void onModifyDriverInfoClick() {
                openModifyDriverInfo();
            }
        });
        presenter = new PersonCenterAdapter();

        recyclerView.setAdapter(presenter);
    }

    private void openModifyDriverInfo() {
        DriverInfoRouter.getInstance().open(getActivity(), modifyDriverInfoUrl);
    }


    private void initData() {
        model = new PersonCenterModelImpl();

        // Shown before the request, and each success path below hides it.
        showLoading();

        model.loadData(new PersonCenterModel.Callback<DInfoNewInfo, ArrayList<PersonCenterItem>>() {
            @Override
            public void onSuccess(ArrayList<PersonCenterItem> personCenterInfo) {

                // This overload only hides the loader and fills the list, leaving
                // modifyDriverInfoUrl as it was.
                hideLoading();

                presenter.setData(personCenterInfo);
            }

            @Override
            public void onSuccess(DInfoNewInfo newInfo, ArrayList<PersonCenterItem> personCenterInfo) {

                hideLoading();

                // The list reaches the adapter before the null check, so a null list is handed on
                // as is.
                presenter.setData(personCenterInfo);

                if (null == personCenterInfo) {
                    return;
                }

                for (PersonCenterItem item : personCenterInfo) {
                    if (null == item) {
                        continue;
                    }
                    // 类型 3 的条目携带修改司机信息的数据
                    if (item.type == 3) {

                        // The cast requires type 3 data to be a ModifyInfo. The first such item
                        // with non-null data supplies the URL and ends the loop, while null data
                        // lets the search go on.
                        DInfoNewInfo.ModifyInfo modifyInfo = (DInfoNewInfo.ModifyInfo) item.data;
                        if (null != modifyInfo) {
                            modifyDriverInfoUrl = modifyInfo.mModifyDriverInfoUrl;
                            break;
                        }
                    }
                }
            }
        });
    }


    private void showLoading() {
        LoadingService.getInstance().show();
    }

    private void hideLoading() {
        LoadingService.getInstance().hide();
    }
}
