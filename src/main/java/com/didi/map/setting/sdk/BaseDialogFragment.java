package com.didi.map.setting.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the map settings dialogs: reads the business type the settings belong to from the
 * arguments ("bizType"; -1, the shared settings, when none is given).
 */
public class BaseDialogFragment extends DialogFragment {

    public int bizType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bizType = bundle.getInt("bizType", -1);
        }
    }
}
