/*
 * Decides where the app opens when it starts, based on the page number that PrivacyProtocolManager
 * reports. Page 1 shows an agreement dialog, 2 hands off to the setup page, 3 opens the rejected
 * home screen and 4 starts the main app. Routing runs only after a round trip through a background
 * task, and it always lands on the UI thread. Accepting the dialog stores the choice and then
 * restarts the whole process after a short delay. Rejecting it stores the choice and moves to the
 * rejected home screen.
 */
package com.peltelin.driver.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.MainPageRouter;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.AgreementDialog;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.RestartHelper;
import config.PrivacyConfig;

/**
 * Entry activity that routes to the privacy dialog, the setup page,
 * the rejected home screen or the main app depending on the privacy state.
 */
public class LauncherActivity extends FragmentActivity {

    public static final String TAG = "LauncherActivity";
    /**
     * Delay in milliseconds between the confirm click and the process restart.
     */
    public static final int DELAY_TIME = 500;

    public AgreementDialog dialog;
    
    /**
     * Bound to the main looper, so the delayed restart runs on the UI thread; onDestroy clears it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor that the anonymous dialog listeners use to reach the current dialog field.
     */
    public static AgreementDialog getDialog(LauncherActivity activity) {
        return activity.dialog;
    }

    /**
     * Starts the launcher activity in a new, cleared task.
     */
    public static boolean actionStart(Context context, Intent intent) {
        // The given intent is changed in place, so its extras survive and only its target, action,
        // category and flags are overwritten.
        PrivacyProtocolManager.INSTANCE.log("LauncherActivity actionStart");
        
        // With no intent supplied, the router's launch intent is used as the base.
        if (intent == null) {
            intent = MainPageRouter.getInstance().getLaunchIntent(context);
        }

        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK removes any existing activities in the task, so this launcher
        // becomes the new root. That root status is what makes isLaunchedFromLauncher return
        // false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // The result is true on every path that reaches this line.
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A launcher intent that arrives while another activity already roots the task closes this
        // copy straight away. The existing task is then shown without routing again.
        if (isLaunchedFromLauncher()) {
            finish();
            return;
        }

        // Full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        PrivacyProtocolManager.INSTANCE.onLauncherCreate();
        
        // The background hop only schedules routing back onto the UI thread, because the dialog
        // and the activity starts need the main thread.
        Schedulers.runInBackground(() -> scheduleRouting());
    }

    public final void scheduleRouting() {
        Schedulers.runOnUiThread(() -> routeByPrivacyState());
    }

    /**
     * Opens the page that matches the current privacy state.
     */
    public final void routeByPrivacyState() {
        // Values outside 1 to 4 match no case, so nothing opens and the activity stays on screen
        // with no content.
        final int targetPage = PrivacyProtocolManager.INSTANCE.getTargetPage();
        
        switch (targetPage) {
            case 1:
                showPrivacyDialog();
                break;
            case 2:
                showSetupPage();
                break;
            case 4:
                startMainApp();
                break;
            case 3:
                showRejectedHome();
                break;
        }
    }

    public void agreePrivacy() {
        // Record that the user agreed
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
    }

    /**
     * Stores the refusal, moves to the rejected home screen and closes the launcher, so Back
     * cannot return to the dialog.
     */
    public void rejectPrivacy() {
        // Record that the user rejected
        PrivacyPermisUtil.getInstance().setPrivacyHandled(false);
        // Navigate to privacy rejected home screen
        PrivacyProtocolRejectedHomeActivity.start(this);
        finish();
    }

    public final void showRejectedHome() {
        // The log text names the setup page even though this branch opens the rejected home
        // screen.
        PrivacyProtocolManager.INSTANCE.log("LauncherActivity onCreate() -> targetPage: LAUNCHER_SETUP_PAGE_BROWSE");
        
        PrivacyProtocolRejectedHomeActivity.start(this);
        finish();
    }

    public final void showSetupPage() {
        PrivacyProtocolManager.INSTANCE.startSetupPage(this);
    }

    public final void startMainApp() {
        // Runs the application's initialisation by hand from this point before the main page
        // opens.
        HHDriverApplication.getInstance().onCreate();
        // The launch report is posted 3000 ms later, after the main page has started and this
        // activity has finished.
        Schedulers.postDelayed(EventTracker::reportLaunch, 3000L);
        // Forwards this activity's own intent, so extras set through actionStart reach the main
        // page.
        MainPageRouter.getInstance().startMainPage(this, getIntent());
        finish();
    }

    public final void showPrivacyDialog() {
        dialog = new AgreementDialog(this);
        dialog.setOnLinkClickListener(new AgreementDialog.OnLinkClickListener() {
            @Override
            public void onAgreementClick() {
                String linkPointTitle = null;
                String url = null;
                // Each branch picks a title and a URL. For example, the first branch fills the
                // kf_privacy_protocols_link format with the literal key "appversion" and the
                // current version name.
                if (AbTestConfig.getInstance().isHxz()) {
                    linkPointTitle = getString(R.string.hxz_main_driver_privacy_agree_title);
                    url = getResources().getString(R.string.kf_privacy_protocols_link, "appversion", AbTestConfig.getInstance().getVersionName());
                } else if (AbTestConfig.getInstance().isDll()) {
                    linkPointTitle = getString(R.string.dll_main_driver_privacy_agree_title);
                    url = PrivacyConfig.getDriverPrivacyWebUrl();
                } else {
                    linkPointTitle = getString(R.string.hh_main_driver_privacy_agree_link_title);
                    url = PrivacyConfig.getDriverPrivacyWebUrl();
                }
                
                // The analytics event always uses the hh agreement title with the app name,
                // whichever branch picked the link.
                EventTracker.trackLinkClick(getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName()),
                        linkPointTitle);
                
                PrivacyWebActivity.start(LauncherActivity.this, linkPointTitle, url);
            }

            @Override
            public void onPrivacyClick() {
                // This link opens a page only when isHxz is true; in the other branches the click
                // does nothing.
                if (AbTestConfig.getInstance().isHxz()) {
                    String linkPointTitle = getString(R.string.hh_main_driver_privacy_link);
                    String url = getResources().getString(R.string.kf_privacy_protocols_personal_info_rule_link);
                    
                    EventTracker.trackLinkClick(getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName()),
                            getString(R.string.hh_main_driver_privacy_link));
                    
                    PrivacyWebActivity.start(LauncherActivity.this, linkPointTitle, url);
                }
            }
        });
        
        dialog.setOnActionListener(new KfDialog.OnActionListener() {
            @Override
            public void cancel() {
                // Ignore repeated fast clicks
                if (ClickUtils.isFastDoubleClick()) return;
                
                // The state is written before rejectPrivacy runs. rejectPrivacy finishes the
                // activity, but the dismiss below still runs in the same call.
                PrivacyProtocolManager.INSTANCE.setPrivacyState(3);
                rejectPrivacy();
                EventTracker.trackButtonClick(getResources().getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName()), getString(R.string.hh_main_privacy_disagree));
                getDialog(LauncherActivity.this).dismiss();
            }

            @Override
            public void confirm() {
                // Ignore repeated fast clicks
                if (ClickUtils.isFastDoubleClick()) return;
                
                // The state is stored before the restart is scheduled, so it is already set when
                // the process is killed.
                PrivacyProtocolManager.INSTANCE.setPrivacyState(2);
                agreePrivacy();
                EventTracker.trackButtonClick(getResources().getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName()), getString(R.string.hh_main_privacy_agree));
                getDialog(LauncherActivity.this).dismiss();
                
                // Restart the process after agreement
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The restart is arranged first, and only then are the activity and the
                        // process ended. killProcess normally ends the process immediately, and
                        // System.exit follows as a second exit.
                        RestartHelper.scheduleRestart(LauncherActivity.this);
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, DELAY_TIME);
            }
        });
        
        AgreementDialog.AgreementDialogParams params = new AgreementDialog.AgreementDialogParams();
        // These are the same three branches as the link handler. The hxz content goes through
        // Html.fromHtml, while the other two fill in the app name and company name as format
        // arguments.
        if (AbTestConfig.getInstance().isHxz()) {
            params.title = getResources().getString(R.string.hxz_main_driver_privacy_agree_title);
            params.content = Html.fromHtml(getResources().getString(R.string.hxz_main_driver_privacy_content));
            params.linkText = getString(R.string.hxz_main_driver_privacy_link);
        } else if (AbTestConfig.getInstance().isDll()) {
            params.title = getResources().getString(R.string.dll_main_driver_privacy_agree_title);
            params.content = getResources().getString(R.string.dll_main_driver_privacy_content, AbTestConfig.getInstance().getAppName(), PrivacyConfig.getCompanyName());
            params.linkText = getString(R.string.dll_main_driver_privacy_link);
        } else {
            params.title = getResources().getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName());
            params.content = getResources().getString(R.string.hh_main_driver_privacy_content, AbTestConfig.getInstance().getAppName(), PrivacyConfig.getCompanyName());
            params.linkText = getString(R.string.hh_main_driver_privacy_link);
        }
        
        dialog.setParams(params);
        dialog.show();
        
        // While the agreement is pending, the Omega user state is set to undetermined.
        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateUndetermined);
        EventTracker.trackDialogShow(getResources().getString(R.string.hh_main_driver_privacy_agree_title, AbTestConfig.getInstance().getAppName()));
    }

    /**
     * Returns true when a launcher intent arrives while this activity is not the task root.
     */
    public final boolean isLaunchedFromLauncher() {
        // A task root is never treated as a duplicate launch; only a non-root activity with a
        // MAIN/LAUNCHER intent is.
        if (isTaskRoot()) {
            return false;
        }
        
        Intent intent = getIntent();
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
               Intent.ACTION_MAIN.equals(intent.getAction());
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback, including the delayed restart.
        mHandler.removeCallbacksAndMessages(null);
        
        // An open dialog is dismissed before the window goes away, and the field is cleared. A
        // dialog that was already hidden is kept as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored
    }
}
