/*
 * Login fragments use this as their shared base. On create it copies the messenger from the
 * arguments, or makes an empty one, takes its scene, reports page entry and builds the presenter.
 * On view creation it inflates a common shell and hides the optional titles and images. The
 * subclass then supplies its content, and title bar setup, background style, initData and
 * presenter start run in that order. Navigation, back, skip, loading and title calls are forwarded
 * to the hosting AbsLoginBaseActivity. Toasts, tips and dialogs are dropped once the fragment is
 * detached.
 */
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.HandlerUtils;
import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.DimensionUtils;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginLayoutChangeListener;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.customview.AbsLoginTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * LoginUnify版本的Fragment基类
 * 所有添加标题栏的页面都继承自该类
 * </p>
 *
 * @param <P> 必须是{@link ILoginBasePresenter}的子类
 * @see AbsLoginBaseActivity
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment implements ILoginBaseFragment {

    /**
     * 登录样式对应的比例值
     */
    public final static float LOGIN_STYLE_RATIO = 0.533333333f;
    /**
     * 一键登录样式下，默认高度占总高度的86.1%
     */
    public final static float ONE_KEY_STYLE_RATIO = 0.861333333f;

    public static final int FILLER_HEIGHT_DP = 194;

    public static final int TITLE_HEIGHT_DP = 44;

    /**
     * Subtracted in dp, together with the status bar height, from the one-key background height to
     * give the content's top margin.
     */
    public static final int CONTENT_OFFSET_DP = 60;
    public static final int secondaryOffsetDp = 60;

    public static final int minContentHeightDp = 350;

    /**
     * Copied from the messenger in initMessenger, so it reflects the scene the page was opened
     * with.
     */
    public LoginScene scene;

    public ViewGroup baseContentLayout;
    public AbsLoginTitleBar titleBar;
    public TextView titleView;
    public TextView subTitleView;
    public TextView oneKeyTitleView;
    public ImageView topBgImage;
    public ImageView topBackgroundBg;
    public ViewGroup fragmentContentLayout;

    /**
     * Top margin in px that applyTopBackground puts on fragmentContentLayout; it stays 0 when the
     * style is neither login nor one-key.
     */
    public int contentTopMargin;
    //配置ScrollView
    public ScrollView scrollContainer;

    public View contentView;
    /**
     * Created in onCreate before any view exists, so createPresenter sees null view fields;
     * onCreateView tolerates a null presenter.
     */
    public P presenter;
    public Context appContext;

    /**
     * Set only when the activity is an AbsLoginBaseActivity, and cleared in onDestroy.
     */
    public AbsLoginBaseActivity hostActivity;
    /**
     * Runtime simple class name, so log lines name the concrete subclass.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Built from a copy of the messenger in the arguments, or created empty when none was passed.
     */
    public FragmentMessenger messenger;

    /************* Fragment 生命周期 *****************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity; it is used below for the ScrollView,
        // Glide, theme lookups and keyboard helpers.
        appContext = getActivity().getApplicationContext();
        if (getActivity() instanceof AbsLoginBaseActivity) {
            hostActivity = (AbsLoginBaseActivity) getActivity();
        }
        // initMessenger runs first so messenger and scene are already set when createPresenter
        // runs.
        initMessenger();
        presenter = createPresenter();
        LoginLog.log(tag + " onCreate");
    }


    /**
     * Reads the serialized messenger under key_fragment_messenger. If one is found, its copy
     * replaces any current messenger; otherwise an existing messenger is kept, or a new one is
     * made. Each call re-reads scene and sends another page-entry event.
     */
    public void initMessenger() {
        FragmentMessenger tempMessenger = null;
        if (getArguments() != null) {
            tempMessenger = (FragmentMessenger) getArguments().getSerializable("key_fragment_messenger");
        }
        if (tempMessenger != null) {
            messenger = tempMessenger.copy();
        }

        if (messenger == null) {
            messenger = new FragmentMessenger();
        }

        scene = messenger.getScene();
        //页面进入埋点
        LoginOmegaUtil.sendPageEntry(messenger);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the Fragment framework adds the returned root to the
        // container.
        ViewGroup rootContentLayout = (ViewGroup) inflater.inflate(R.layout.login_unify_fragment_base, container, false);
        baseContentLayout = rootContentLayout.findViewById(R.id.base_content_layout);
        titleBar = rootContentLayout.findViewById(R.id.v_title_bar);
        topBgImage = rootContentLayout.findViewById(R.id.login_unify_top_bg);
        topBackgroundBg = rootContentLayout.findViewById(R.id.login_unify_top_background_bg);
        fragmentContentLayout = rootContentLayout.findViewById(R.id.fragment_content_layout);

        titleView = rootContentLayout.findViewById(R.id.tv_title);
        // The optional header views start hidden: setTitle, setSubTitle and setOneKeyTitle reveal
        // their text views, and applyTopBackground reveals the top image.
        titleView.setVisibility(View.GONE);

        subTitleView = rootContentLayout.findViewById(R.id.tv_sub_title);
        subTitleView.setVisibility(View.GONE);

        oneKeyTitleView = rootContentLayout.findViewById(R.id.one_key_tv_title);
        oneKeyTitleView.setVisibility(View.GONE);

        topBgImage.setVisibility(View.GONE);
        topBackgroundBg.setVisibility(View.GONE);

        // The content is created and attached first, then the title bar, background style and data
        // are set up; presenter.start runs last, once the whole view is built.
        contentView = createContentView(inflater, baseContentLayout);
        attachContentView(baseContentLayout, contentView);
        initTitleBar();
        applyStyle();
        initData();
        if (presenter != null) {
            presenter.start();
        }
        LoginLog.log(tag + " onCreateView");

        return rootContentLayout;
    }


    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later forwarding calls see null instead of a destroyed activity.
        hostActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginListeners.LoadingViewListener listener = ListenerManager.getLoadingViewListener();
        // With no global current scene the loading report is skipped; setPageResumed(false) still
        // runs.
        if (listener != null && !hostActivity.isFinishingActivity()) {
            Map<String, Object> map = new HashMap<>();
            // A store type of 1 reports the user as new; any other value reports old.
            if (LoginStore.getInstance().getType() == 1) {
                map.put("user_type", "new");
            } else {
                map.put("user_type", "old");
            }
            // 没有当前场景时不上报
            if (FragmentMessenger.nowScene != null) {
                map.put("scene", messenger.getSceneName());
                map.put("page", getPage().getName());
                listener.onLoading(map, hostActivity.getSceneInfo());
            }
        }
        hostActivity.setPageResumed(false);
    }


    /***************** 视图初始化 *******************/
    @Override
    public FragmentBgStyle getBgStyle() {
        // Default style; subclasses may return ONE_KEY_LOGIN_STYLE or another value, and
        // applyStyle leaves other values without a top background.
        return FragmentBgStyle.LOGIN_STYLE;
    }


        /**
     * 设置标题栏信息，可在子类重写
     */
    public void initTitleBar() {
        // Center and right parts of the title bar start hidden; the back click sends its event,
        // hides the keyboard for contentView, then goes back.
        titleBar.setCenterVisible(false);
        setRightVisible(false);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("tone_p_x_login_backup_ck").send();
                KeyboardHelper.hideKeyboard(appContext, contentView);
                goBack();
            }
        });
    }

    public void applyStyle() {
        switch (getBgStyle()) {
            case LOGIN_STYLE:
                applyTopBackground(LOGIN_STYLE_RATIO);
                break;
            case ONE_KEY_LOGIN_STYLE:
                applyTopBackground(ONE_KEY_STYLE_RATIO);
                break;
            default:
                break;
        }
    }

    /**
     * 内容页是否需要用ScrollView包裹
     */
    @Override
    public boolean needsScrollView() {
        return false;
    }

    /**
     * 是否需要给包裹内容页的ScrollView添加布局变化监听
     */
    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    /**
     * Does nothing when content is null or already has a parent. Otherwise content is added to
     * fragmentContentLayout. If needsScrollView is true, that layout moves into a new
     * fill-viewport ScrollView appended to parent. With shouldAdjustForKeyboard also true, the
     * ScrollView gets a layout-change listener.
     */
    public void attachContentView(ViewGroup parent, View content) {
        if (content == null) return;
        ViewGroup contentParent = (ViewGroup) content.getParent();
        if (contentParent != null) return;

        fragmentContentLayout.addView(content);
        if (needsScrollView()) {
            // A view can have only one parent, so it must leave parent before the ScrollView can
            // take it; adding it while still attached would throw.
            parent.removeView(fragmentContentLayout);

            scrollContainer = new ScrollView(appContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollContainer.setLayoutParams(params);
            // Stretches the content to the ScrollView's height when the content is shorter.
            scrollContainer.setFillViewport(true);

            scrollContainer.addView(fragmentContentLayout);
            parent.addView(scrollContainer);
            if (shouldAdjustForKeyboard()) {
                addKeyboardListener(scrollContainer);
            }
        }
    }

    /**
     * Shows the top image at percent of screen height and sets the content's top margin. Example:
     * 1600 px screen, 25 px status bar, dpToPx giving 120 for 60 dp and 300 for 150 dp. One-key
     * gives height 1378 and margin 1378−25−120=1233. Login gives height 853 and margin 300−25=275.
     */
    public final void applyTopBackground(float percent) {
        topBgImage.setVisibility(View.VISIBLE);
        //按屏幕高度设置背景图片大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        // Height uses the passed percent, so each style sizes the image to its own share of
        // screen height.
        params.height = (int) (DimensionUtils.getScreenHeight(appContext) * percent);
        topBgImage.setLayoutParams(params);

        // Exact equality with ONE_KEY_STYLE_RATIO picks the branch. Only that constant loads the
        // configured remote image, with the placeholder shown while loading and on error. Any
        // other percent, LOGIN_STYLE_RATIO included, uses the theme drawable.
        if (percent == ONE_KEY_STYLE_RATIO) {
            //图片处理
            contentTopMargin = params.height - DimensionUtils.getStatusBarHeight(appContext) - DimensionUtils.dpToPx(appContext, CONTENT_OFFSET_DP);
            //获取背景图片url
            String url = LoginPreferredConfig.getBgImageUrl();
            //占位符图
            int placeHoldRes = LoginPreferredConfig.getBgPlaceholderRes();
            //加载图片
            Glide.with(appContext).load(url).placeholder(placeHoldRes).error(placeHoldRes).into(topBgImage);
        } else {
            Drawable topBgDrawable = getAttrDrawable(appContext, R.attr.login_unify_scence_page_back_image);
            topBgImage.setBackground(topBgDrawable);

            // In the login branch the margin is a fixed 150 dp minus the status bar, independent
            // of the image height.
            contentTopMargin = DimensionUtils.dpToPx(appContext, 150) - DimensionUtils.getStatusBarHeight(appContext);
        }

        // The cast requires fragmentContentLayout's layout params to be LinearLayout params.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) fragmentContentLayout.getLayoutParams();
        contentLayoutParams.topMargin = contentTopMargin;

        fragmentContentLayout.setLayoutParams(contentLayoutParams);
        fragmentContentLayout.setBackgroundResource(R.drawable.login_unify_fragment_content_bg);
        titleBar.initTitleBarStyle();
    }

    /**
     * Ignores null; otherwise enables the button and gives it the themed ok selector when
     * useOkButtonStyle is true, else the plain selector.
     */
    public void applyButtonStyle(Button button) {
        if (button == null) return;

        button.setEnabled(true);

        if (useOkButtonStyle()) {
            button.setBackground(getAttrDrawable(appContext, R.attr.login_unify_selector_button_status_ok));
        } else {
            button.setBackground(getAttrDrawable(appContext, R.attr.login_unify_selector_button));
        }
    }

    /**
     * 是否使用ok按钮颜色
     */
    @Override
    public boolean useOkButtonStyle() {
        return true;
    }

    public void addKeyboardListener(ScrollView rootScrollView) {
        // Decor height is read once here and handed to the listener; it is not re-read later, and
        // hostActivity must be set.
        int activityHeight = hostActivity.getWindow().getDecorView().getHeight();
        LoginLayoutChangeListener layoutChangeListener = new LoginLayoutChangeListener(appContext, rootScrollView, activityHeight);
        rootScrollView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /******************* 公用方法 ****************************/

    @Override
    public void navigateTo(int scenePage) {
        // The host is read into a local and checked, so a destroyed fragment ignores navigation.
        ILoginBaseActivity activity = hostActivity;
        if (activity != null) {
            activity.navigate(scenePage, messenger);
        }
    }


    @Override
    public void jumpAction() {
        AbsLoginBaseActivity activity = hostActivity;
        if (activity != null) {
            activity.jumpAction();
        }
    }

    @Override
    public void goBack() {
        LoginLog.log(tag + " onBackPressed");
        hostActivity.onBackPressed();
    }

    @Override
    public void skipLogin() {
        // Reports the skip, lets the host handle it, then finishes the host activity.
        LoginOmegaUtil omega = new LoginOmegaUtil("tone_p_x_skip_ck");
        omega.send();
        hostActivity.skipLogin();
        hostActivity.finish();
    }

    @Override
    public void showToast(String toast) {
        if (!isFragmentAttached()) return;
        BaseViewUtil.showToast(getHostActivity(), toast);
    }

    /**
     * The attachment check comes before getString, which needs an attached fragment.
     */
    @Override
    public void showToastRes(int id) {
        if (!isFragmentAttached()) return;
        showToast(getString(id));
    }

    @Override
    public void showTip(String tip) {
        if (!isFragmentAttached()) return;
        BaseViewUtil.showTip(getHostActivity(), tip);
    }

    @Override
    public void showTipRes(int id) {
        if (!isFragmentAttached()) return;
        showTip(getString(id));
    }

    @Override
    public void showErrorMsg(String error) {
        if (!isFragmentAttached()) return;
        // Errors are shown the same way as tips.
        BaseViewUtil.showTip(getHostActivity(), error);
    }

    @Override
    public void showErrorMsgRes(int id) {
        if (!isFragmentAttached()) return;
        showErrorMsg(getString(id));
    }

    @Override
    public void showErrorTip(String error) {
        // Also drops text that StringUtils.isEmpty reports empty, so the same call from the res
        // variant can show nothing.
        if (isFragmentAttached() && !StringUtils.isEmpty(error)) {
            BaseViewUtil.showTip(getHostActivity(), error);
        }
    }

    @Override
    public void showErrorTipRes(int id) {
        if (!isFragmentAttached()) return;
        showErrorTip(getString(id));
    }

    @Override
    public void showDialog(String title, String message, String leftTxt,
                           String rightTxt, View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        if (isFragmentAttached()) {
            BaseViewUtil.showDialog(hostActivity, title, message, leftTxt, rightTxt, leftListener, rightListener);
        }
    }

    @Override
    public void showSimpleDialog(String title, String message, String confirmTxt, View.OnClickListener confirmListener) {
        // A single confirm button: its text and listener fill the left slot, and the right text
        // and listener are null.
        showDialog(title, message, confirmTxt, null, confirmListener, null);
    }

    @Override
    public void showDialogMsg(String message) {
        if (!isFragmentAttached()) return;
        BaseViewUtil.showDialogMessage(getHostActivity(), message);
    }

    @Override
    public void showDialogMsgRes(int id) {
        if (!isFragmentAttached()) return;
        showDialogMsg(getString(id));
    }

    @Override
    public boolean isTitleHidden() {
        return hostActivity.isTitleHidden();
    }

    @Override
    public boolean isHostReady() {
        return hostActivity.isHostReady();
    }

    @Override
    public void setHostLoading(boolean isLoading) {
        if (hostActivity != null) {
            hostActivity.setHostLoading(isLoading);
        }
    }

    @Override
    public void setHostTitle(String title) {
        if (hostActivity != null) {
            hostActivity.setHostTitle(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Each setter checks its view because views exist only after onCreateView; setting a title
        // also makes its view visible.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void setCenterText(String message) {
        if (titleBar != null) {
            titleBar.setCenterMsg(message);
        }
    }

    @Override
    public void setCenterVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setCenterVisible(visible);
        }
    }

    @Override
    public void setLeftVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setLeftVisible(visible);
        }
    }

    @Override
    public void setLeftClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setLeftClickListener(listener);
        }
    }

    @Override
    public void setRightVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setRightVisible(visible);
        }
    }

    @Override
    public void setRightText(CharSequence text) {
        if (titleBar != null) {
            titleBar.setRightText(text);
        }
    }

    @Override
    public void setRightClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightClickListener(listener);
        }
    }

    @Override
    public void setSubTitle(CharSequence subTitle) {
        if (subTitleView != null) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
    }

    @Override
    public void setOneKeyTitle(CharSequence oneKeyTitle) {
        if (oneKeyTitleView != null) {
            oneKeyTitleView.setVisibility(View.VISIBLE);
            oneKeyTitleView.setText(oneKeyTitle);
        }
    }

    @Override
    public boolean isFragmentAttached() {
        // Both checks are needed: getActivity can be non-null while the fragment is not added.
        return getActivity() != null && isAdded();
    }

    @Override
    public FragmentMessenger getMessenger() {
        // Lazily builds the messenger if it is requested before onCreate has run.
        if (messenger == null) {
            initMessenger();
        }
        return messenger;
    }

    /**
     * 显示软键盘切获取焦点
     *
     * @param view   需要发起显示的焦点控件
     */
    @Override
    public void showKeyboardOnFocus(final View view, boolean isShow) {
        // Skipped when the host is gone or finishing; otherwise focus and the keyboard are
        // requested 200 ms later on the handler, not at once.
        if (hostActivity == null || hostActivity.isFinishingActivity()) return;
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                KeyboardHelper.showKeyboard(appContext, view);
            }
        }, 200);
    }


    @Override
    public AbsLoginBaseActivity getHostActivity() {
        return hostActivity;
    }

    /******************** 工具方法 *********************/

    @ColorInt
    public static int getAttrColor(Context context, int resId) {
        // Resolved against the configured login theme style, not the context's own theme; a
        // missing attribute yields 0, and the array is recycled after the value is read out.
        int[] attr = new int[1];
        attr[0] = resId;
        TypedArray a = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attr);
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * 获取主题中指定属性的id
     */
    @AnyRes
    public static int getAttrResourceId(Context context, int resId) {
        int[] attr = new int[1];
        attr[0] = resId;
        TypedArray a = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attr);
        // A missing attribute returns 0, which is not a valid resource id.
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    /**
     * 获取主题中指定属性的drawable资源
     */
    public static Drawable getAttrDrawable(Context context, int resId) {
        int[] attr = new int[1];
        attr[0] = resId;
        TypedArray a = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attr);
        // A missing attribute returns null.
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    /**
     * 获取主题中指定属性的string资源
     */
    public static String getAttrString(Context context, int resId) {
        int[] attr = new int[1];
        attr[0] = resId;
        TypedArray a = context.obtainStyledAttributes(LoginPreferredConfig.getThemeStyle(), attr);
        // A missing attribute returns null.
        String value = a.getString(0);
        a.recycle();
        return value;
    }

    /**
     * Clickable legal-text link: opens url through CertificationController with the enclosing
     * fragment's activity, then reports the click.
     */
    public class LawClickSpan extends ClickableSpan {

        @NonNull
        public String url;

        public LawClickSpan(@NonNull String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            CertificationController.openUrl(getActivity(), url);
            LoginOmegaUtil omega = new LoginOmegaUtil("tone_p_x_login_law_ck");
            omega.send();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Super is not called, so the span neither applies the link color nor underlines the
            // text.
            ds.setUnderlineText(false);
        }
    }

}
