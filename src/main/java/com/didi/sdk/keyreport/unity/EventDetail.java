package com.didi.sdk.keyreport.unity;

import java.io.Serializable;
import java.util.List;

/**
 * A traffic event as its popup shows it: type and title, who reported it, where, pictures and
 * video, how long ago it was updated and its votes.
 */
public class EventDetail implements Serializable {
    public int reportType;
    public String reportTitle;
    public String reporterBrief;
    public String direction;
    public String location;
    public String thumbnail;
    public long startTime;
    public long endTime;
    public String url;
    public List<String> picUrlList;
    public String eventSubBrief;
    public String updateTime;
    public String updateSuffixBrief;
    public String videoUrl;
    public int upNum;
    public int downNum;
}
