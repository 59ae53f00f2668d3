package com.didi.sdk.keyreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the live-view gallery shows: the pictures of a traffic event, where it is and which one is
 * shown first.
 */
public class LiveViewParams implements Serializable {
    public String eventId = "";
    public String title = "";
    public List<String> imageUrls = new ArrayList<>();
    public int selectedIndex;
}
