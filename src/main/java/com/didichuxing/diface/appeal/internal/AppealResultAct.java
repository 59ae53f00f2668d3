package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.diface.appeal.R;

/**
 * The appeal's result page: the face server's message and the materials it named to do again
 * (highlightKeys); its button goes back to the page that submitted them. mode: the kind of
 * result (2: materials to do again, the one the submit pages show).
 */
public class AppealResultAct extends FragmentActivity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_KEYS = "keys";

    public static void start(Context context, int mode, String msg, String[] highlightKeys) {
        Intent intent = new Intent(context, AppealResultAct.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_MSG, msg);
        intent.putExtra(EXTRA_KEYS, highlightKeys);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_appeal_result);
        ((TextView) findViewById(R.id.appeal_result_msg)).setText(getIntent().getStringExtra(EXTRA_MSG));
        String[] keys = getIntent().getStringArrayExtra(EXTRA_KEYS);
        TextView keysView = findViewById(R.id.appeal_result_keys);
        if (keys != null && keys.length > 0) {
            keysView.setText(TextUtils.join("\n", keys));
            keysView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.appeal_result_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
