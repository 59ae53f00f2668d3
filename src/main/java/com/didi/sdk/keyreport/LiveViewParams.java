package com.didi.sdk.keyreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the live-view gallery shows: the pictures of a traffic event, where it is and which one is
 * shown first; for the pick-up point's live view, the pictures of the point and who asks for them
 * (driver, order, app, token) with the point's name and the reminder shown with them.
 */
public class LiveViewParams implements Serializable {
    public String eventId = "";
    public String title = "";
    public List<String> imageUrls = new ArrayList<>();
    public int selectedIndex;
    public boolean isNight;
    public String mDriverId = "";
    public String mOrderId = "";
    public String mStartPointName = "";
    public String mRemindMsg = "";
    public String mRequestScene = "";
    public String mPicPoiId = "";
    public List<String> mPhotoUrls = new ArrayList<>();
    public String mToken = "";
    public String mProductId = "";
    public String mAccKey = "";
    public String mAppVersion = "";
    public String mAppId = "";
    public String mRequesterType = "";
}
