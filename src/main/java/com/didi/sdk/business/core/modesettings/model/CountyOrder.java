package com.didi.sdk.business.core.modesettings.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The county-order section: the regions the driver may take county orders in. */
public class CountyOrder implements Serializable {
    public String title;
    public Data data;
    /** The county the driver chose on the county page, sent back when saving. */
    @SerializedName("county_value")
    public String countyValue;

    @Nullable
    public Data getData() {
        return data;
    }

    public void setCountyValue(String countyValue) {
        this.countyValue = countyValue;
    }

    public static class Data implements Serializable {
        public List<CountyRegion> items;

        @Nullable
        public List<CountyRegion> getItems() {
            return items;
        }
    }

    public static class CountyRegion implements Serializable {
        @SerializedName("is_show")
        public Boolean isShow;
        @SerializedName("county_info")
        public CountyInfo countyInfo;
    }

    public static class CountyInfo implements Serializable {
        public String title;
        public String url;
    }
}
