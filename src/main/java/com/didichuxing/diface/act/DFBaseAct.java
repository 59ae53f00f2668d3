package com.didichuxing.diface.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * The face SDK's page base: a page reads what it was started with (parseIntent), then its layout
 * is set and it binds its views (initAfterLayout); a page that ends while reading its intent shows
 * nothing. The close button of a page's title (df_title_close) is the user closing it (onUserExit). While it lives it hears the SDK's bus. A page ends with a face result
 * (finishWithResult), which goes back to the page that started it (resultOf); exit ends it with
 * the result of that code (102: the user left).
 */
public abstract class DFBaseAct extends FragmentActivity {

    public static final String EXTRA_RESULT_CODE = "diface_result_code";
    public static final String EXTRA_SESSION_ID = "diface_session_id";

    protected abstract int getLayoutId();

    /** 0: the app's theme. */
    protected int getThemeType() {
        return 0;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    /** The user closed the page. */
    protected abstract void onUserExit();

    protected abstract void initAfterLayout();

    protected abstract void parseIntent(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeType() != 0) {
            setTheme(getThemeType());
        }
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        BusUtils.register(this);
        parseIntent(getIntent());
        if (isFinishing()) {
            return;
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            View close = findViewById(R.id.df_title_close);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserExit();
                    }
                });
            }
        }
        initAfterLayout();
    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /** Whether the camera may be used. */
    protected boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Ends the page with the result of this code (DiFaceResult.ResultCode's code). */
    protected void exit(String code) {
        DiFaceResult.ResultCode resultCode = DiFaceResult.ResultCode.ERROR_UNEXPECTED;
        for (DiFaceResult.ResultCode each : DiFaceResult.ResultCode.values()) {
            if (String.valueOf(each.getCode()).equals(code)) {
                resultCode = each;
                break;
            }
        }
        finishWithResult(new DiFaceResult(resultCode));
    }

    /** Ends the page; the page that started it hears the result. */
    public void finishWithResult(DiFaceResult result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_CODE, result.resultCode.name());
        data.putExtra(EXTRA_SESSION_ID, result.sessionId);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The result a face page ended with (null when it ended without one). */
    public static DiFaceResult resultOf(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_RESULT_CODE);
        if (code == null) {
            return null;
        }
        return new DiFaceResult(data.getStringExtra(EXTRA_SESSION_ID), DiFaceResult.ResultCode.valueOf(code));
    }
}
