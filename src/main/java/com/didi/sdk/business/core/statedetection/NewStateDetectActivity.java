package com.didi.sdk.business.core.statedetection;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The driver's state-detection page ("state_detect" in page tracking; the app's navigator and
 * track service tell it by its type). Its title bar names it and its close icon closes it.
 * The detection list itself (StateDetectRemoteBiz, NewStateDetectBinding, the item binders) is
 * not in the build yet.
 */
public class NewStateDetectActivity extends BaseRawActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_state_detection_activity_state_detect);
        TextView title = findViewById(R.id.state_detect_title);
        title.setText(R.string.hh_state_detection_title);
        findViewById(R.id.state_detect_finish).setOnClickListener(v -> finish());
    }
}
