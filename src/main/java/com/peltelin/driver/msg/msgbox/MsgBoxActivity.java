/*
 * A message box page with a visible title bar. It slides in from the right while the previous
 * screen holds, and it slides back out on finish. The static start methods open it from any
 * context.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityServiceProvider;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.titlebar.TitleBar;
import com.peltelin.driver.R;

public class MsgBoxActivity extends BaseRawActivity {

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPageConfig = new PageConfig.Builder()
                .setTitleBarVisible(true)
                .build();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.hh_main_slide_hold);

        setContentView(R.layout.hh_main_activity_msgbox);

        ActivityServiceProvider.getInstance().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Android applies a pending transition only when it is called right after finish or
        // startActivity, which is why this line follows super.finish.
        overridePendingTransition(R.anim.hh_main_slide_hold, R.anim.anim_slide_out_to_right);
    }

    public static void start() {
        start(BaseRawActivity.getTopActivity());
    }

    /**
     * A null context falls back to the application context. A context that is not an Activity
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity. start() passes the top activity, which
     * may be null.
     */
    public static void start(Context from) {
        if (from == null) {
            from = AppContextProvider.getInstance().getContext();
        }
        Intent intent = new Intent(from, MsgBoxActivity.class);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

}
