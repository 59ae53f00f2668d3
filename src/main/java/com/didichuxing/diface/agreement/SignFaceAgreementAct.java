package com.didichuxing.diface.agreement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.didichuxing.diface.R;
import com.didichuxing.diface.act.DFBaseAct;

/**
 * The face check's agreement page: its title and text; from a running check (readOnly) the user
 * has agreed already, and the page only shows it. Its button closes it.
 */
public class SignFaceAgreementAct extends DFBaseAct {

    public static void start(Activity activity, boolean readOnly) {
        Intent intent = new Intent(activity, SignFaceAgreementAct.class);
        intent.putExtra("read_only", readOnly);
        activity.startActivity(intent);
    }

    public boolean readOnly;

    @Override
    protected int getLayoutId() {
        return R.layout.df_face_agreement;
    }

    @Override
    protected void onUserExit() {
        finish();
    }

    @Override
    protected void parseIntent(Intent intent) {
        readOnly = intent.getBooleanExtra("read_only", false);
    }

    @Override
    protected void initAfterLayout() {
        findViewById(R.id.df_agreement_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserExit();
            }
        });
    }
}
