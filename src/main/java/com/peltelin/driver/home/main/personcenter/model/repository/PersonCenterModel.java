package com.peltelin.driver.home.main.personcenter.model.repository;

/**
 * Source of the person center's rows.
 */
public interface PersonCenterModel {

    /**
     * Told the rows: with the server's answer when it came, or with only the rows (none) when the
     * request failed.
     */
    interface Callback<T, R> {
        void onSuccess(R items);

        void onSuccess(T response, R items);
    }

    void loadData(Callback<com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo,
            java.util.ArrayList<com.peltelin.driver.home.main.personcenter.model.pojo.PersonCenterItem>> callback);
}
