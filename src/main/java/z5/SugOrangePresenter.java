/*
 * Places an assistant view just above the soft keyboard when the presenter is attached, and
 * removes it again on destroy. onAttached hands off to attachAndPosition, which builds a
 * FadeViewAnimator for a SugOrangeView or a FloatOrangeView and registers a listener. Each
 * listener's onShow records that the keyboard is showing, shows or hides the view depending on the
 * context, then sets translationY so the view's bottom edge sits at the given keyboard top. onHide
 * clears that flag, hides the view and resets the translation. onDestroy hides the view, asks the
 * animator to hide it and, for the float variant, removes the icon view from the Activity content.
 */
package z5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.KeyboardStateAware;
import com.didi.map.sdk.assistant.orange.OrangeData;
import com.didi.map.sdk.assistant.orange.OrangeView;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.sdk.assistant.orange.sug.SugOrangeView;

import f6.FadeViewAnimator;
import f6.ViewAnimator;
import f6.ViewAnimatorListener;
import u5.LoggerHolder;

public class SugOrangePresenter extends BaseOrangePresenter
        implements KeyboardStateAware {

    public static final String TAG = "SugOrangePresenter";

    public Bundle extras;

    public String presenterKey;
    public ViewAnimator animator;
    /**
     * Written only by the listener callbacks and read by isKeyboardShowing and by the float
     * variant's duplicate check.
     */
    public boolean keyboardShowing;

    public SugOrangePresenter(Context context, String bizType) {
        this(context, bizType, null);
    }

    public SugOrangePresenter(Context context, String bizType, String publishKey) {
        this(context, bizType, publishKey, null);
    }

    public SugOrangePresenter(Context context, String bizType, String publishKey,
                              Bundle extras) {
        // The key and extras are kept only on this object; the shorter constructors pass null for
        // either one.
        super(context, bizType);
        this.presenterKey = publishKey;
        this.extras = extras;
    }

    @Override
    public void onAttached(OrangeData.Entity orangeEntity) {
        super.onAttached(orangeEntity);
        attachAndPosition();
    }

    /**
     * If the context fails isContextUsable, or the view is neither of the two types, no animator
     * is created and onDestroy skips the hide call.
     */
    public void attachAndPosition() {
        if (isContextUsable(context)) {
            if (orangeView instanceof SugOrangeView) {
                animator = new FadeViewAnimator();
                final View view = (View) orangeView;
                animator.show(view, new ViewAnimatorListener() {
                    @Override
                    public void onShow(final int keyboardTop) {
                        keyboardShowing = true;
                        if (isContextUsable(context)) {
                            show();
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        // A height of 0 means the view has not been measured yet, so the
                        // translation has to wait for a measure pass.
                        int height = view.getMeasuredHeight();
                        // Places the view right above the given top position.
                        final Runnable updateTranslationYRunnable = new Runnable() {
                            @Override
                            public void run() {
                                int[] position = new int[2];
                                view.getLocationInWindow(position);
                                // Worked case: keyboardTop 1500, window y 1800 and height 120 give
                                // 1500 - 1800 - 120 = -420, which moves the view up until its
                                // bottom edge is at 1500.
                                view.setTranslationY(
                                        keyboardTop - position[1] - view.getMeasuredHeight());
                            }
                        };
                        if (height == 0) {
                            // Measure specs of 0 are UNSPECIFIED, so the view takes its natural
                            // size, and posting defers the position read until after the next
                            // layout.
                            view.measure(0, 0);
                            view.post(updateTranslationYRunnable);
                        } else {
                            updateTranslationYRunnable.run();
                        }
                    }

                    @Override
                    public void onHide(int keyboardTop) {
                        keyboardShowing = false;
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                    }
                });
            } else if (orangeView instanceof FloatOrangeView) {
                // The float variant gets its own animator built with the true flag, but it is
                // positioned the same way as the sug variant.
                animator = new FadeViewAnimator(true);
                final View view = (View) orangeView;
                animator.show(view, new ViewAnimatorListener() {
                    // Keeps the last keyboard top this listener handled, so repeated onShow calls
                    // can be spotted.
                    public int lastHeight = 0;

                    @Override
                    public void onShow(final int keyboardTop) {
                        // A second onShow with the same top while the keyboard is marked as
                        // showing does nothing; for example, two calls with 1500 in a row only
                        // position the view once.
                        if (keyboardShowing && lastHeight == keyboardTop) {
                            LoggerHolder.getInstance()
                                    .logDebug(TAG, "keyBoardShow but no change");
                            return;
                        }
                        keyboardShowing = true;
                        lastHeight = keyboardTop;
                        if (isContextUsable(context)) {
                            show();
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        int height = view.getMeasuredHeight();
                        // Places the view right above the given top position.
                        final Runnable updateTranslationYRunnable = new Runnable() {
                            @Override
                            public void run() {
                                int[] position = new int[2];
                                view.getLocationInWindow(position);
                                view.setTranslationY(
                                        keyboardTop - position[1] - view.getMeasuredHeight());
                            }
                        };
                        if (height == 0) {
                            view.measure(0, 0);
                            view.post(updateTranslationYRunnable);
                        } else {
                            updateTranslationYRunnable.run();
                        }
                    }

                    @Override
                    public void onHide(int keyboardTop) {
                        keyboardShowing = false;
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                    }
                });
            }
        }
    }

    @Override
    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Returns true only when the icon with ddvoice_orange_icon_on_keyboard_id was found in the
     * content view and removed; each failed precondition logs and returns false.
     */
    public final boolean removeIconView() {
        if (!(context instanceof Activity)) {
            log("tryRemoveView for mContext is not activity ");
            return false;
        }

        Activity activity = (Activity) context;
        // Touching the window of a finishing or destroyed Activity is skipped, and the method
        // reports that nothing was removed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("tryRemoveView for mContext is activity is finished");
            return false;
        }

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null) {
            log("tryRemoveView for rootView is null");
            return false;
        }
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        if (contentView == null) {
            log("tryRemoveView for contentView  is null");
            return false;
        }
        View icon = contentView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (icon != null) {
            log("tryRemoveView has already attach");
            contentView.removeView(icon);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // getRealView is checked first because the visibility test needs the real view, and the
        // view is hidden only while it is still visible.
        if (orangeView != null && orangeView.getRealView() != null
                && orangeView.getRealView().getVisibility() == View.VISIBLE) {
            orangeView.setVisibility(View.GONE);
        }
        if (animator != null) {
            // The cast matches the one in attachAndPosition, since the animator is created only
            // for view types that are also Views.
            animator.hide((View) orangeView);
        }
        if (orangeView instanceof FloatOrangeView) {
            removeIconView();
        }
        // Local cleanup runs first so that the view and the animator are still reachable before
        // the base class tears down.
        super.onDestroy();
    }
}
