package com.didi.sdk.keyreport.userexp.entry;

import java.util.ArrayList;
import java.util.List;

/** The comments on an event that its panel scrolls along its bottom (the barrage), oldest first. */
public class ExpCommentEntry {
    public List<String> barrage = new ArrayList<>();

    public ExpCommentEntry(List<String> barrage) {
        if (barrage != null) {
            this.barrage.addAll(barrage);
        }
    }

    public List<String> barrageList() {
        return barrage;
    }
}
