package com.didi.sdk.foundation.passport.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * The sign-in flow's ID-card check page (the app's navigator counts it as a login page, like
 * OneLoginActivity). Its title bar names it and its close icon closes it; nothing in the tree
 * starts it with extras or reads a result from it.
 */
public class ValidateIdCardActivity extends BaseRawActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_passport_activity_validate_id_card);
        TextView title = findViewById(R.id.validate_id_card_title);
        title.setText(R.string.hh_passport_validate_id_card_title);
        findViewById(R.id.validate_id_card_finish).setOnClickListener(v -> finish());
    }
}
