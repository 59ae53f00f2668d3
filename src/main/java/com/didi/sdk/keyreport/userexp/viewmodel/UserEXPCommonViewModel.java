package com.didi.sdk.keyreport.userexp.viewmodel;

import androidx.lifecycle.ViewModel;

/** What the page that opens event panels shares with each of them: where the driver came from. */
public class UserEXPCommonViewModel extends ViewModel {
    public String mainSource = "";
    public String subSource = "";

    public String mainSource() {
        return mainSource;
    }

    public String subSource() {
        return subSource;
    }

    public void onDestroy() {
        mainSource = "";
        subSource = "";
    }
}
