package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The real-time order section's items: the destination the driver heads to and its levels. */
public class RealItems implements Serializable {
    @SerializedName("real_dest")
    public RealDest realDest;

    /** The destination: what the driver hears on saving, the chosen address, how direct orders must be. */
    public static class RealDest implements Serializable {
        public String title;
        public String tts;
        @SerializedName("dest_set_box_data")
        public DestSetBoxData destSetBoxData;
        @SerializedName("is_direct")
        public ArrayList<IsDirect> isDirect;
    }

    public static class DestSetBoxData implements Serializable {
        @SerializedName("addr_info")
        public AddrInfo addrInfo;
    }

    public static class AddrInfo implements Serializable {
        public String title;
        /** The chosen address, null while none is set. */
        public String value;
        public double lat;
        public double lng;
    }

    /** One level of how much on the driver's way an order must be; selected 1 is the chosen one. */
    public static class IsDirect implements Serializable {
        public String title;
        public String desc;
        public int selected;
        public int value;
    }
}
