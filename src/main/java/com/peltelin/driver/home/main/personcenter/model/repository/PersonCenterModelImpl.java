/*
 * Requests dInfo/index and turns a good reply into person center rows. A missing reply, an error
 * code, missing data or a network error all end in the one-argument onSuccess with an empty list.
 * Only a good reply reaches the two-argument onSuccess, with the reply and its rows. The callback
 * therefore always gets exactly one call and never sees a separate failure call.
 */
package com.peltelin.driver.home.main.personcenter.model.repository;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.model.pojo.PersonCenterItem;

import java.util.ArrayList;

/**
 * Loads the driver's info (dInfo/index) and turns it into the person center's rows: the header,
 * the edit-info entry when the server names its page, then one row per tool. When the request
 * fails (or the server does not know the caller) the callback gets no rows.
 */
public class PersonCenterModelImpl implements PersonCenterModel {

    public static final String PATH = "dInfo/index";

    @Override
    public void loadData(final Callback<DInfoNewInfo, ArrayList<PersonCenterItem>> callback) {
        NetParam param = new NetParam.Builder().setPath(PATH).build();
        NetRequestManager.getInstance().request(param, new NetRequestCallback<DInfoNewInfo>() {
            @Override
            public void onReceiveResponse(String tag, DInfoNewInfo response) {
                // Any of these three cases counts as a failure, and all three are treated the same
                // as a network error.
                if (response == null || response.errno != 0 || response.data == null) {
                    callback.onSuccess(new ArrayList<>());
                    return;
                }
                // Data is checked as non-null above, which toItems relies on.
                callback.onSuccess(response, toItems(response.data));
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                callback.onSuccess(new ArrayList<>());
            }
        });
    }

    /**
     * Builds rows in a fixed order: header, edit entry, then tools. For example, driver info with
     * an edit link and two tools gives [header, edit, tool, tool]; with no driver info, only tool
     * rows are built.
     */
    static ArrayList<PersonCenterItem> toItems(DInfoNewInfo.Data data) {
        ArrayList<PersonCenterItem> items = new ArrayList<>();
        if (data.mDriverInfo != null) {
            items.add(new PersonCenterItem(PersonCenterItem.TYPE_HEADER, data.mDriverInfo));
            // The edit entry needs a non-empty link and is built only when driver info exists,
            // because the link is read from it.
            if (data.mDriverInfo.mModifyDriverInfoUrl != null && !data.mDriverInfo.mModifyDriverInfoUrl.isEmpty()) {
                items.add(new PersonCenterItem(PersonCenterItem.TYPE_MODIFY_INFO,
                        new DInfoNewInfo.ModifyInfo(data.mDriverInfo.mModifyDriverInfoUrl)));
            }
        }
        if (data.mTools != null) {
            for (DInfoNewInfo.DInfoTool tool : data.mTools) {
                // Null tools are skipped, so every tool row carries a DInfoTool.
                if (tool != null) {
                    items.add(new PersonCenterItem(PersonCenterItem.TYPE_TOOL, tool));
                }
            }
        }
        return items;
    }
}
