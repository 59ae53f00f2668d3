/*
 * Shows the pre-pay sheet. It inflates the layout and chooses one of two prepay views, based on
 * whether the launch intent carries a SignStatus. It then builds a pay manager from the factory
 * with that view and the pay params. Presenter results, sign-flow results, the back key and a
 * local "prepay_close_action" broadcast all lead to releaseAndCancel or releaseAndSucceed. Both
 * release the manager and finish with a result code. finish is overridden to play exit animations,
 * and the real finish runs only when the container animation ends.
 */
package com.kf.universal.pay.onecar.view.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.sign.server.bean.SignStatus;
import com.kf.universal.base.utils.AnimationHelper;
import com.kf.universal.base.utils.UiThreadHandler;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PrePaySignCall;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.ui.IUniversalView;
import com.kf.universal.pay.biz.ui.act.UniversalPayBaseActivity;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.manager.UniversalPayManagerFactory;
import com.kf.universal.pay.onecar.view.UniversalPrepayView;
import com.kf.universal.pay.onecar.view.UniversalPrepayViewV1;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

import java.lang.ref.WeakReference;

/**
 * Pre-pay activity
 */
public class UniversalPrePayActivity extends UniversalPayBaseActivity {

    public IUniversalPayManager  payManager;
    public IUniversalPrepayView  prepayView;
    public ViewGroup             rootView;

    /**
     * Static state shared by all instances; finishExistingInstance acts only while this flag is
     * true.
     */
    public static boolean        isActive            = false;
    /**
     * Weak, so the static field does not keep a destroyed activity alive; set in onCreate, cleared
     * in onDestroy.
     */
    public static WeakReference<Activity> activityReference;

    /**
     * Does nothing unless the referenced activity is still live and isActive is true; the finish
     * it calls is the animated override below.
     */
    public static void finishExistingInstance() {
        if (activityReference != null && activityReference.get() != null) {
            if (isActive) {
                activityReference.get().finish();
            }
        }
    }

    @Override
    public ViewGroup createContentView() {
        // Inflated with no parent; the root is kept because createContainer and finish both look
        // views up through it.
        rootView = (ViewGroup) LayoutInflater.from(UniversalPrePayActivity.this)
                .inflate(R.layout.universal_prepay_activity, null);
        return rootView;
    }

    @Override
    public IUniversalView createBottomView() {
        // The prepay sheet has no bottom view.
        return null;
    }

    @Override
    public ViewGroup createContainer() {
        // Looks the container up on each call, so createContentView must already have set rootView
        // or this throws a NullPointerException.
        return rootView.findViewById(R.id.universal_prepay_activity_container);
    }

    @Override
    public IUniversalPayView createMainView() {
        // With a SignStatus under "key_sign_status", V1 is built with that status; a missing
        // intent, a missing extra or another type gives the fragment-based view.
        Object wrapper = getIntent() != null ? getIntent().getSerializableExtra("key_sign_status") : null;
        if (wrapper instanceof SignStatus) {
            prepayView = new UniversalPrepayViewV1(this, (SignStatus) wrapper);
        } else {
            prepayView = new UniversalPrepayView(this, getSupportFragmentManager());
        }
        return prepayView;
    }

    /**
     * The manager is null-checked here, and the finish call runs even without one.
     */
    public final void releaseAndCancel() {
        if (payManager != null) {
            payManager.release();
        }
        finishWithCodeTwo();
    }

    /**
     * Dereferences payManager without a check; its callers are callbacks attached only after
     * payManager was found non-null.
     */
    public final void releaseAndSucceed() {
        payManager.release();
        finishWithCodeOne();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; any matching local broadcast cancels
     * the sheet.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            releaseAndCancel();
        }
    };

    /**
     * Does not finish at once. It starts the mask and container exit animations, and
     * hideAnimationListener calls the real finish at the end. If rootView is null, nothing
     * happens.
     */
    @Override
    public void finish() {
        if (rootView != null) {
            AnimationHelper.playMaskExitAnimation(findViewById(R.id.universal_prepay_mask));
            AnimationHelper.playExitAnimation(createContainer(), hideAnimationListener);
        }
    }

    public Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            createContainer().setVisibility(View.GONE);
            // The real Activity finish, reached only from here once the exit animation ends.
            UniversalPrePayActivity.super.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the manager; assumes the factory returned one.
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first, then the manager is released and the cancel result is
        // set.
        releaseAndCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so finishExistingInstance can reach this instance.
        activityReference = new WeakReference<Activity>(this);

        // prepayView is whatever createMainView has assigned by now; if it has not run, null is
        // passed.
        payManager = UniversalPayManagerFactory.getPrepayManager(
                UniversalPrePayActivity.this,
                getPayParams(),
                prepayView
        );

        // Without a manager or presenter, no callbacks are attached and no pay info is fetched,
        // but the sheet still animates in.
        if (payManager != null && payManager.getPresenter() != null) {
            payManager.getPresenter().addCallBack(new PayCallback() {
                @Override
                public void onCancel() {
                    releaseAndCancel();
                }

                @Override
                public void onSuccess() {
                    releaseAndSucceed();
                }
            });
            // Sign-flow callbacks apply only to the pre-pay presenter type.
            if (payManager.getPresenter() instanceof UniversalPrePayPresenter) {
                ((UniversalPrePayPresenter) payManager.getPresenter()).addPrePaySignCallBack(new PrePaySignCall() {
                    @Override
                    public void onCancel() {
                        releaseAndCancel();
                    }

                    @Override
                    public void onSuccess() {
                        // A successful sign waits 1000 ms before releasing and finishing.
                        UiThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                releaseAndSucceed();
                            }
                        }, 1000L);
                    }
                });
            }
            // Called after both callbacks are attached, so its results reach them.
            payManager.getPresenter().doGetPayInfo();
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        createContainer().startAnimation(animation);

        IntentFilter filter = new IntentFilter("prepay_close_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared only if it still points to this instance, so a newer instance's reference
        // survives.
        if (activityReference != null && activityReference.get() == this) {
            activityReference.clear();
            activityReference = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
}
