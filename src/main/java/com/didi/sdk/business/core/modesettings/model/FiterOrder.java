package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The filter section of the listen-mode page: which orders the driver hears. */
public class FiterOrder implements Serializable {
    public String title;
    @SerializedName("setting_items")
    public SettingItems settingItems;

    public static class SettingItems implements Serializable {
        @SerializedName("button_list")
        public List<Switch> buttonList;
        @SerializedName("traffic_control")
        public TrafficControl trafficControl;
    }

    /** The traffic-control (restricted plate) switch and its text. */
    public static class TrafficControl implements Serializable {
        public String title;
        public String desc;
        public int status;
    }
}
