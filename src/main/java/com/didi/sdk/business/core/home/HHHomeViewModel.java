package com.didi.sdk.business.core.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.business.core.home.model.NIndexMenuResponse;

/**
 * The home page's data, shared by the home view and its title bar: the index menu the server gives
 * for the driver (dIndex/index: driver info, data panel, shortcuts, banners) and the bubble over the
 * title's message button. refresh() asks again; a failed request keeps what was shown.
 */
public class HHHomeViewModel extends ViewModel {

    public static final String PATH = "dIndex/index";

    private final MutableLiveData<NIndexMenuResponse.Data> indexMenu = new MutableLiveData<>();
    private final MutableLiveData<NIndexMenuResponse.Data.BubbleInfo> msgBubble = new MutableLiveData<>();

    public LiveData<NIndexMenuResponse.Data> indexMenuLiveData() {
        return indexMenu;
    }

    public LiveData<NIndexMenuResponse.Data.BubbleInfo> msgBubbleInfo() {
        return msgBubble;
    }

    public void refresh() {
        NetParam param = new NetParam.Builder().setPath(PATH)
                .putParam("city_id", LocationProvider.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().request(param, new NetRequestCallback<NIndexMenuResponse>() {
            @Override
            public void onReceiveResponse(String tag, NIndexMenuResponse response) {
                if (response == null || response.errno != 0 || response.data == null) {
                    return;
                }
                indexMenu.postValue(response.data);
                msgBubble.postValue(response.data.titleMsgBtnBubble);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                // the page keeps what it shows
            }
        });
    }
}
