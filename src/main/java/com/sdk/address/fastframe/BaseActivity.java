/*
 * Base activity that hosts each screen inside a shared frame of toolbar, title area, content area
 * and a lazily inflated empty view. onCreate builds that frame first, so the overridden
 * setContentView, the title and menu setters and the show/hide methods only reach their views
 * after it has run; subclasses add content through setContentView and loadContentView. The class
 * also keeps two progress dialog fragments with show flags, one reusable toast, and a location
 * listener that forwards each callback to overridable handle methods. Whether the empty view or
 * the content is shown is saved with the instance state and reapplied on restore.
 */
package com.sdk.address.fastframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;

import broadcast.BroadcastHelper;
import location.MyLocationHelper;
import lifecycle.ActivityLifecycleManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 普通Activity基类
 */
@Keep
public abstract class BaseActivity extends FragmentActivity implements BaseView {

    /**
     * key of arguments
     */
    public static final String EXTRA_KEY_STATUSBAR_TRANSPARENT_LISTENER = "status_bar_transparent_listener";

    /**
     * 标准请求码
     */
    protected static final int COMMON_REQUEST_CODE = 1;

    static final int MESSAGE_LENGTH_LIMIT = 20;
    /**
     * progress dialog
     */
    private ProgressDialogFragment mProgressDialog = null;
    /**
     * Set before the dialog is shown and cleared on dismiss or cancel; while true,
     * showProgressDialog only updates the dialog's text.
     */
    private boolean                mIsProgressShow = false;

    private ProgressDialogV2Fragment mProgressDialogV2 = null;
    /**
     * Same role as mIsProgressShow, for the second dialog.
     */
    private boolean                  mIsProgressShowV2 = false;

    protected     MyLocationHelper myLocation;

    /**
     * Last toast shown by showToast, kept so the next call can cancel it instead of queuing behind
     * it.
     */
    private Toast mToast = null;

    /**
     * 公共标题布局
     */
    private FrameLayout mToolbar = null;
    private View mToolBarLine;
    /**
     * 默认返回按钮
     */
    private ImageView mDefaultImage = null;
    /**
     * 默认标题
     */
    private TextView mDefauteTitleTxt = null;
    /**
     * 标题layout
     */
    private ViewGroup mTitleLayout = null;
    /**
     * 内容layout
     */
    private ViewGroup mContentLayout = null;
    /**
     * 根布局
     */
    private ViewGroup mRootLayout = null;
    /**
     * 默认为空的view
     */
    private ViewStub mEmptyViewStub = null;
    /**
     * 空布局
     */
    private ViewGroup mEmptyLayout = null;
    /**
     * menu
     */
    private TextView mMenuTxt = null;

    /**
     * 是否显示空布局
     */
    private boolean isEmptyView = false;

    private static final String KEY_IS_EMPTY_VIEW = "base_activity_is_empty_view";

    /**
     * Reflectively sets the private ActivityInfo's screenOrientation to -1, the unspecified
     * orientation, so the activity no longer has a fixed orientation. Any reflection failure is
     * printed and false is returned.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {e.printStackTrace();}
        return false;
    }

    /**
     * A null activity counts as destroyed, as do finishing activities and ones already destroyed.
     */
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }


    /**
     * Reads the theme's window attributes through the internal Window styleable array and asks the
     * hidden ActivityInfo.isTranslucentOrFloating whether the window is translucent or floating.
     * The TypedArray is recycled in finally even if the call fails, and any reflection error
     * yields false, treating the window as opaque.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{
            int[] styleableRes = (int[])Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android 8.0 (API 26) throws when a translucent or floating activity has a fixed
        // orientation, and super.onCreate performs that check, so the orientation has to be reset
        // before it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }

        ActivityLifecycleManager.Listener listener=ActivityLifecycleManager.getInstance().getListener();
        if(listener!=null){
            listener.attach(this);
        }


        super.onCreate(savedInstanceState);

        // Calls super.setContentView because the override below inflates into mContentLayout,
        // which does not exist yet; the base frame becomes the window content and subclasses add
        // to it.
        super.setContentView(R.layout.poi_one_address_fastframe_activity_base);
        mRootLayout = (ViewGroup) findViewById(R.id.rl_root);

        //公共标题
        mToolbar = (FrameLayout) findViewById(R.id.toolbar_main);
        mToolBarLine=findViewById(R.id.view_toolbar_line);
        mToolBarLine.setVisibility(View.GONE);

        // Keeps the window title empty; titles are shown through mDefauteTitleTxt or mTitleLayout
        // instead.
        super.setTitle("");

        // 关闭恢复出来的旧dialog
        if (savedInstanceState != null && getSupportFragmentManager() != null) {
            // After recreation the fragment manager restores the old dialog under the same tag,
            // but mProgressDialog below is a new instance that does not know it, so the old one is
            // dismissed here or it would stay on screen with nothing able to close it.
            ProgressDialogFragment old = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
            if (old != null) {
                old.dismiss();
            }
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogFragment();
        }

        if (mProgressDialogV2 == null) {
            mProgressDialogV2 = new ProgressDialogV2Fragment();
        }

        //返回
        mDefaultImage = (ImageView) findViewById(R.id.image_title_default);

        // Runs the onBackClick hook first, then finishes the activity whatever the hook did, since
        // the hook returns nothing.
        mDefaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
                finish();
            }
        });
        mDefauteTitleTxt = (TextView) findViewById(R.id.txt_title);
        mTitleLayout = (ViewGroup) findViewById(R.id.layout_title);
        mContentLayout = (ViewGroup) findViewById(R.id.layout_content);
        mMenuTxt = (TextView) findViewById(R.id.txt_menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mToast = null;
    }

    @Override
    public void showDialog(String dialogTitle, String dialogMessage, String positiveButtonStr, String negativeButtonStr) {
    }

    @Override
    public void dismissProgressDialog() {
        try {
            // The flag is cleared before dismiss, so even when dismiss throws, for example for a
            // dialog never added, a later show is not blocked; the exception is swallowed.
            mIsProgressShow = false;
            mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissProgressDialogV2() {
        try {
            mIsProgressShowV2 = false;
            mProgressDialogV2.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showEmptyView() {
        isEmptyView = true;
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        // A ViewStub can be inflated only once, so a non-null stub reference marks the empty view
        // as inflated and later calls just reuse mEmptyLayout.
        if (mEmptyViewStub == null) {
            mEmptyViewStub = (ViewStub) findViewById(R.id.viewstub_empty);
            mEmptyViewStub.inflate();
            mEmptyLayout = (ViewGroup) findViewById(R.id.layout_empty);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the empty view retries by calling the subclass's loadContentView
                    // with no saved state.
                    loadContentView(null);
                }
            });
        }
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        try {
            // Content is updated on every call, so calling again while the dialog is up changes
            // its message and cancelability without showing a second dialog.
            mProgressDialog.setContent(msg, cancelable);
            if (mIsProgressShow) {
                return;
            }
            // Showing a fragment the manager already holds throws, so isAdded is checked first.
            if (!mProgressDialog.isAdded()) {
                mIsProgressShow = true;
                mProgressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                // Cancelling the dialog goes through dismissProgressDialog, which also resets
                // mIsProgressShow.
                mProgressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialog();
                    }
                });
            }
        } catch (Exception exception) {
            //保存完状态后重设flag尝试
            try {
                // show() commits a transaction, which throws once state has been saved; this path
                // clears the fragment manager's private mStateSaved flag by reflection and tries
                // once more, and a second failure is ignored.
                Class cl = Class.forName("androidx.fragment.app.FragmentManagerImpl");
                Field field = cl.getDeclaredField("mStateSaved");
                field.setAccessible(true);
                field.set(getSupportFragmentManager(), false);
                mProgressDialog.setContent(msg, cancelable);
                mProgressDialog.show(getSupportFragmentManager(), mProgressDialog.getClass().getSimpleName());
            } catch (Exception innerException) {
            }
        }
    }

    @Override
    public void showProgressDialogV2(String msg, boolean cancelable) {
        try {
            // Mirrors showProgressDialog for the second dialog, using mIsProgressShowV2 and
            // dismissProgressDialogV2.
            mProgressDialogV2.setContent(msg, cancelable);
            if (mIsProgressShowV2) {
                return;
            }
            if (!mProgressDialogV2.isAdded()) {
                mIsProgressShowV2 = true;
                mProgressDialogV2.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                mProgressDialogV2.setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialogV2();
                    }
                });
            }
        } catch (Exception exception) {
            //保存完状态后重设flag尝试
            try {
                Class cl = Class.forName("androidx.fragment.app.FragmentManagerImpl");
                Field field = cl.getDeclaredField("mStateSaved");
                field.setAccessible(true);
                field.set(getSupportFragmentManager(), false);
                mProgressDialogV2.setContent(msg, cancelable);
                mProgressDialogV2.show(getSupportFragmentManager(), mProgressDialogV2.getClass().getSimpleName());
            } catch (Exception innerException) {
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored. Any previous toast is cancelled first, so rapid
        // calls replace each other rather than queue.
        if (!TextUtils.isEmpty(msg)) {
            int length = msg.length();
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    @Override
    public void showToastInfo(String msg, boolean isLongTime) {
    }

    @Override
    public void showToastComplete(String msg, boolean isLongTime) {
        // Shows the success toast through ToastHelper; isLongTime is not passed on.
        ToastHelper.showSuccess(this, msg);
    }

    @Override
    public void showToastError(String msg, boolean isLongTime) {
        if (msg != null) {
            // Null messages are dropped; isLongTime picks between ToastHelper's long and short
            // error toasts.
            if (isLongTime) {
                ToastHelper.showLongError(this, msg);
            } else {
                ToastHelper.showShortError(this, msg);
            }
        }
    }

    @Override
    public void showToastInfo(String msg) {
        if (msg != null) {
            showToastInfo(msg, msg.length() > 20);
        }
    }

    @Override
    public void showToastError(String msg) {
        if (msg != null) {
            // Duration follows length: a 21-character message gets the long error toast, a
            // 20-character one the short one.
            if (msg.length() > 20) {
                ToastHelper.showLongError(this, msg);
            } else {
                ToastHelper.showShortError(this, msg);
            }
        }
    }

    @Override
    public void showToastComplete(String msg) {
        if (msg != null) {
            showToastComplete(msg, msg.length() > 20);
        }
    }


    @Override
    public void showToastErrorV2(String msg) {
        ToastHelper.showError(this, msg);
    }

    @Override
    public void showContentView() {
        // mEmptyLayout stays null until the empty view has been inflated, hence the check before
        // hiding it.
        isEmptyView = false;
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.poi_one_address_base_activity_waiting), cancelable);
    }

    @Override
    public boolean inContentView() {
        // False before onCreate has built the frame, and false while showEmptyView has hidden the
        // content.
        return mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置单独的菜单按钮，如果title为空或listener为null，则隐藏
     *
     * @param title    标题
     * @param listener 点击事件
     */
    public void setSingleMenu(String title, View.OnClickListener listener) {
        if (mMenuTxt != null) {
            // Either an empty title or a null listener hides the menu and clears both text and
            // listener, so no stale click handler stays attached.
            if (TextUtils.isEmpty(title) || listener == null) {
                mMenuTxt.setVisibility(View.GONE);
                mMenuTxt.setText(null);
                mMenuTxt.setOnClickListener(null);
            } else {
                mMenuTxt.setVisibility(View.VISIBLE);
                mMenuTxt.setText(title);
                mMenuTxt.setOnClickListener(listener);
            }
        }
    }

    public void setSingleMenuColor(int color){
        if (mMenuTxt != null) {
            mMenuTxt.setTextColor(color);
        }
    }

    public ViewGroup getTitleLayout() {
        return mTitleLayout;
    }

    /**
     * Replaces any custom title view added earlier and hides the text title.
     */
    public void setTitle(View view) {
        super.setTitle("");
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setVisibility(View.GONE);
        }
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mTitleLayout.removeAllViews();
            mTitleLayout.addView(view);
        }
    }

    public void setTitle(String titleString) {
        super.setTitle("");
        // Shows the text title but leaves mTitleLayout as it is, so a custom title set earlier is
        // not removed.
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setText(titleString);
            mDefauteTitleTxt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleString)) {
            setTitleTextVisible(true);
        }
    }

    @Override
    public void setTitleColor(int color) {
        // Applies the Activity title color to the toolbar's title text view instead of the window
        // title.
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setTextColor(color);
        }
    }

    public void setTitleTextVisible(boolean visible) {
        if (mDefauteTitleTxt != null) {
            mDefauteTitleTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }

    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    /**
     * Android O 上透明或浮动窗口时忽略方向设置，见{@link #isTranslucentOrFloating()}
     *
     * @param requestedOrientation 请求的屏幕方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 check as in onCreate: requests are dropped for translucent or floating
        // windows, so a subclass asking for an orientation does not trigger the platform
        // exception.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);

    }

    /**
     * 点击返回时，已经回调,如果需要作其他处理，请重写该方法
     */
    public void onBackClick() {
    }

    /**
     * 带淡出动画结束页面，并通知结束所有sug页面
     */
    public void finishAllSugActivity() {
        // overridePendingTransition has to follow finish directly to replace the exit animation;
        // the broadcast then asks the other sug pages to close as well.
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
        BroadcastHelper.sendFinishSugActivityBroadcast(this);
    }

    /**
     * 加载内容视图
     */
    @Override
    public abstract void loadContentView(Bundle savedInstanceState);

    public FrameLayout getToolbar() {
        return mToolbar;
    }

    public void setToolbarVisibility(int visible){
        if(mToolbar != null){
            mToolbar.setVisibility(visible);
        }
    }

    public void setToolbarLineVisibility(int visible){
        if(mToolBarLine != null){
            mToolBarLine.setVisibility(visible);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onRestoreInstanceState can bring back the empty view, which is only
        // inflated on demand and so is not rebuilt by the layout itself.
        outState.putBoolean(KEY_IS_EMPTY_VIEW, isEmptyView);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // 恢复后按状态显示空布局或内容视图
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current value when the key is missing. onRestoreInstanceState runs after
        // onCreate has built the frame, so the show methods find their views.
        isEmptyView = savedInstanceState.getBoolean(KEY_IS_EMPTY_VIEW, isEmptyView);
        if (isEmptyView) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the content area rather than replacing the window content, so repeated
        // calls append layouts; before onCreate sets mContentLayout it does nothing.
        if (mContentLayout != null) {
            LayoutInflater.from(this).inflate(layoutResID, mContentLayout);
        }
    }

    protected boolean isDisplayMapLogo = false;
    protected int logoLeft = 0;

    /**
     * 内部LocationListener
     */
    protected DIDILocationListener mLocationListener = new DIDILocationListener() {

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            BaseActivity.this.handleStatusUpdate(s, i, s1);
        }

        @Override
        public void onLocationError(int errorCode, ErrInfo errInfo) {
            BaseActivity.this.handleLocationError(errorCode, errInfo);
        }

        @Override
        public void onLocationChanged(DIDILocation location) {
            BaseActivity.this.handleLocationChanged(location);
        }
    };

    /**
     * Default no-ops; override to react to location status, errors and updates delivered through
     * mLocationListener.
     */
    public void handleStatusUpdate(String s, int i, String s1) {
    }
    public void handleLocationError(final int errorCode, ErrInfo errInfo) {
    }

    public void handleLocationChanged(DIDILocation location) {
    }

}
