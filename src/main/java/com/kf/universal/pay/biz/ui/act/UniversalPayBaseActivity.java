/*
 * Base screen for the payment flow. onCreate sets up the status bar, reads the payment parameters
 * from the intent and builds the layout from the four factory methods that subclasses supply. The
 * main view fills a FrameLayout container, and an optional bottom view is pinned beneath it while
 * the main view gets a bottom margin. The result helpers close the screen with RESULT_OK and an
 * integer code, and finish() removes the exit animation.
 */
package com.kf.universal.pay.biz.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalView;
import com.kf.universal.pay.onecar.R;

import java.io.Serializable;

import com.kf.universal.pay.biz.statusbar.StatusBarCompat;

/**
 * 通用Activity
 *
 */
public abstract class UniversalPayBaseActivity extends FragmentActivity {

    public static final int PAY_REQUEST_CODE = 1000;

    /**
     * Both are created in onCreate; bottomView stays null when the subclass returns none.
     */
    public IUniversalView bottomView;
    public IUniversalView mainView;
    /**
     * Set in onCreate from the "universal_pay_params" extra, whether that extra arrived as JSON
     * text or as the object.
     */
    public UniversalPayParams payParams;

    private void initStatusBar() {
        StatusBarCompat.setStatusBar(this, getResources().getColor(R.color.trans), true);
        setTheme(R.style.PayActivityTheme);
    }

    public void finishWithCodeTwo() {
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finishWithCodeOne() {
        Intent intent = new Intent();
        intent.putExtra("code", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    public UniversalPayParams getPayParams() {
        return payParams;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the closing animation; onCreate sets the fade-in used when the
        // screen opens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        // 意外情况直接关闭
        Bundle extras = this.getIntent().getExtras();
        finishIfNull(extras);

        Serializable serializable = null;
        try {
            // Any exception while reading the extra leaves serializable null, which the next check
            // turns into finish().
            serializable = extras.getSerializable("universal_pay_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishIfNull(serializable);

        // Only a JSON String or a UniversalPayParams is accepted; any other type leaves payParams
        // null.
        if (serializable instanceof String) {
            String payParamsJson = (String) serializable;
            if (TextUtils.isEmpty(payParamsJson)) {
                finish();
            }

            payParams = JsonUtil.objectFromJson(payParamsJson, UniversalPayParams.class);

            // 用解析后的对象替换原有的 JSON 字符串
            extras.remove("universal_pay_params");
            extras.putSerializable("universal_pay_params", payParams);
            // Writing the bundle back means later readers of this intent get the parsed object
            // instead of parsing the JSON again.
            getIntent().putExtras(extras);
        } else if (serializable instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) serializable;
        }

        finishIfNull(payParams);

        this.setContentView(createContentView());
        ViewGroup metroRoot = createContainer();
        mainView = createMainView();

        metroRoot.removeAllViews();
        metroRoot.addView(mainView.getView());
        // The cast expects the container to be a FrameLayout, so that the views added to it carry
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainView.getView().getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;

        bottomView = createBottomView();
        if (bottomView != null) {
            metroRoot.addView(bottomView.getView());
            FrameLayout.LayoutParams bottomViewParams = (FrameLayout.LayoutParams) bottomView.getView().getLayoutParams();
            bottomViewParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            bottomViewParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            bottomViewParams.gravity = Gravity.BOTTOM;
            bottomView.getView().setLayoutParams(bottomViewParams);
            // This margin is in raw pixels, not dp, so the gap left for the bottom view changes
            // with screen density.
            params.bottomMargin = 200;
        }

        // Applied last so that the bottom margin set above is included.
        mainView.getView().setLayoutParams(params);

        overridePendingTransition(R.anim.alpha_in, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public abstract ViewGroup createContentView();

    @SuppressWarnings("WeakerAccess")
    public abstract ViewGroup createContainer();

    @SuppressWarnings("WeakerAccess")
    public abstract IUniversalView createMainView();

    @SuppressWarnings("WeakerAccess")
    public abstract IUniversalView createBottomView();

    /**
     * Only calls finish(). The caller keeps running, so the statements after this call still
     * execute.
     */
    public final void finishIfNull(Object target) {
        if (target == null) {
            finish();
        }
    }
}
