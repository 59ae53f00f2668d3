/*
 * Drives the input-phone login screen: it inflates the phone field, next button, agreement row,
 * alternate-route link and third-party grid, then hands user actions to an IInputPhonePresenter.
 * createContentView must run before initTitleBar, bindListeners and onResume, because those
 * methods dereference the views it looks up. The agreement text is built from LoginPreferredConfig
 * laws into clickable coloured spans, and the agreement checkbox state is mirrored into the
 * LoginStore singleton. The third-party entries come from the presenter and are filtered by
 * whether one-key login is enabled. If the host activity is already in the confirm-phone state at
 * inflation, the fragment records the phone and switches the activity back to phone input.
 */
package com.didi.unifylogin.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.LoginPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CountrySwitchView;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import java.util.List;

/**
 * 登录页面，包含一框、一按钮、一服务协议
 */
public class InputPhoneFragment extends AbsLoginBaseFragment<IInputPhonePresenter> implements IInputPhoneView {

    public Button nextButton;
    public EditText phoneEdit;
    public View lineView;

    public LinearLayout lawLayout;
    public CheckBox lawCheckBox;
    public LinearLayout lawCheckContainer;
    public TextView lawText;
    public TextView otherWayText;

    public RelativeLayout thirdPartyHintLayout;
    public GridView thirdPartyGrid;

    /**
     * Last role list passed to showRoles, kept so the popup's item callback can bounds-check the
     * clicked position.
     */
    public List<GateKeeperResponse.Role> roles;

    public CountrySwitchView countrySwitchView;

    /**
     * Set only by delayGotoConfirm, and only when the host activity is a OneLoginActivity.
     */
    public OneLoginActivity loginActivity;

    public int animationOffset;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void hideThirdPartyViews() {
        thirdPartyGrid.setVisibility(View.GONE);
        thirdPartyHintLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return false;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The agreement row is first shown only when a preferred phone is configured, but the
        // initLawText call below sets its visibility again from the configured laws, so the later
        // call decides.
        lawLayout.setVisibility(TextUtils.isEmpty(LoginPreferredConfig.getPreferredPhone())
                ? View.GONE : View.VISIBLE);
        setTitle(getString(R.string.login_unify_inputphone_title) + "\n"
                + AbsLoginBaseFragment.getAttrString(appContext, R.attr.login_unify_app_name));
        setSubTitle(getString(R.string.login_unify_inputphone_subtitle));

        // Only the LoginStore flag is set here; the checkbox widget itself is not ticked by this
        // branch.
        if (LoginPreferredConfig.isAutoCheckLaw()) {
            LoginStore.getInstance().setLawChecked(true);
        }
        initLawText();
        // Prefills the field with the messenger's preferred phone, and only when that value is
        // non-empty.
        if (!TextUtils.isEmpty(messenger.getPreferredPhoneValue())) {
            phoneEdit.setText(messenger.getPreferredPhoneValue());
        }

        if (LoginPreferredConfig.isSkipAllowed()) {
            setRightVisible(true);
            setRightText(getString(R.string.login_unify_jump));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLogin();
                }
            });
        }
        setLeftVisible(LoginPreferredConfig.isLeftVisible());
        setOtherWayVisible(LoginPreferredConfig.isOtherWayVisible());
        // Whether one-key login is enabled decides if third-party entries that support prefetching
        // are kept.
        setupThirdPartyLogin(OneKeyLoginHelper.isOneKeyEnabled());
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public IInputPhonePresenter createPresenter() {
        LoginLog.log(tag + " bindPresenter preScene:" + scene.getValue());
        return new LoginPhonePresenter(this, appContext);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);

        // A non-empty messenger-specific subtitle from the config replaces the default subtitle.
        String subTitle = LoginPreferredConfig.forMessenger(messenger).getSubtitle(appContext);
        if (!TextUtils.isEmpty(subTitle)) {
            setSubTitle(subTitle);
        }
        phoneEdit = inflate.findViewById(R.id.et_phone);
        nextButton = inflate.findViewById(R.id.btn_next);
        otherWayText = (TextView) inflate.findViewById(R.id.tv_other_way);

        lawLayout = inflate.findViewById(R.id.ll_law);
        lawCheckBox = inflate.findViewById(R.id.cb_law);
        lawText = inflate.findViewById(R.id.tv_law);
        lawCheckContainer = inflate.findViewById(R.id.ll_cb_law);

        lineView = inflate.findViewById(R.id.v_line);

        thirdPartyHintLayout = (RelativeLayout) inflate.findViewById(R.id.rl_third_party_hint);
        thirdPartyGrid = (GridView) inflate.findViewById(R.id.gv_third_party);

        // The country switch view is initialised as soon as it is found, before the content view
        // is returned.
        countrySwitchView = inflate.findViewById(R.id.country_switch_view);
        countrySwitchView.init();

        // Runs after every view lookup above, so getPhone inside it reads the newly inflated field
        // instead of returning null.
        delayGotoConfirm();
        return inflate;
    }

    @Override
    public String getPhone() {
        // Returns null before the view exists; otherwise the raw field text after
        // PhoneUtils.formatPhone.
        return phoneEdit != null ? PhoneUtils.formatPhone(phoneEdit.getText().toString()) : null;
    }

    @Override
    public boolean isLawSatisfied() {
        // The agreement only blocks login when both the checkbox and its row are visible; for
        // example, with the row GONE this returns true even if the box is unchecked.
        return !(lawCheckBox.getVisibility() == View.VISIBLE
                && lawLayout.getVisibility() == View.VISIBLE)
                || lawCheckBox.isChecked();
    }

    @Override
    public void setPhone(String phone) {
        if (phoneEdit != null) {
            phoneEdit.setText(phone);
        }
    }

    @Override
    public boolean needsScrollView() {
        return false;
    }

    @Override
    public boolean useOkButtonStyle() {
        // Reads the formatted phone before the null check; when the field is missing, getPhone
        // returns null and the method answers false.
        String phone = PhoneUtils.formatPhone(getPhone());
        if (phoneEdit == null) {
            return false;
        }
        // The button gets the OK style only for non-empty text that PhoneUtils accepts as a valid
        // phone.
        return !TextUtils.isEmpty(phoneEdit.getText()) && PhoneUtils.isValidPhone(phone);
    }

    @Override
    public void setLawVisible(boolean isVisible) {
        lawLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOtherWayVisible(boolean isVisible) {
        if (otherWayText != null) {
            if (isVisible) {
                otherWayText.setVisibility(View.VISIBLE);
            } else {
                otherWayText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRoles(final List<GateKeeperResponse.Role> roles) {
        // Stores the list so the click callback below compares against the current field value.
        this.roles = roles;
        final List<LoginChoicePopUtil.ChoiceItem> choiceItems = LoginChoicePopUtil.buildChoiceItems(roles);
        // A null choice list means no popup is shown and the tracking event below is skipped.
        if (choiceItems == null) {
            return;
        }
        LoginChoicePopUtil.showPopup(phoneEdit, choiceItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On an in-range click the chosen role id is saved in LoginStore before the
                // presenter is told which login type was picked.
                if (position < InputPhoneFragment.this.roles.size()) {
                    int roleId = roles.get(position).id;
                    LoginStore.getInstance().setSelectedRole(roleId);
                    LoginLog.log(tag + " selectDoubleIdentity role:" + roleId);
                }
                presenter.onItemSelected(roles.get(position).login_type);
            }
        }, null);

        new LoginOmegaUtil("tone_p_x_login_role_sw").track();
    }

    @Override
    public void checkLawBox() {
        lawCheckBox.setChecked(true);
    }

    @Override
    public void bindListeners() {
        // 把CheckBox的监听变成整个Layout的监听
        lawCheckContainer.findViewById(R.id.ll_cb_law).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store receives the inverted state first, then the checkbox is toggled, so
                // both end up with the same new value.
                LoginStore.getInstance().setLawChecked(!lawCheckBox.isChecked());
                lawCheckBox.setChecked(!lawCheckBox.isChecked());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginLog.log(tag + " nextBtn click");
                // An empty formatted phone shows an error message instead of calling the
                // presenter.
                if (TextUtils.isEmpty(getPhone())) {
                    showErrorMsg(getString(R.string.login_unify_input_phone_title));
                } else {
                    presenter.login();
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").track();
                }
            }
        });
        otherWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginLog.log(tag + " retrieveTv click");
                // Saves the typed phone in the messenger before the presenter clears it, so the
                // number survives the switch to another login route.
                messenger.savePhone(getPhone());
                presenter.clearPhone();
                new LoginOmegaUtil("tone_p_x_phoe_unavail_ck").track();
            }
        });
        lawCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct tap on the box has already toggled it, so its current state is copied
                // into the store and reported as 1 or 0.
                LoginStore.getInstance().setLawChecked(lawCheckBox.isChecked());
                new LoginOmegaUtil("kf_reg_law_policy_bt_ck")
                        .addParam("result", lawCheckBox.isChecked() ? 1 : 0)
                        .track();
            }
        });
        phoneEdit.addTextChangedListener(new LoginPhoneTextWatcher(nextButton) {
            @Override
            public void onPhoneChanged(String phone) {
                // Each phone change re-evaluates useOkButtonStyle through applyButtonStyle on the
                // next button.
                applyButtonStyle(InputPhoneFragment.this.nextButton);
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline colour follows focus: the input colour while focused, the no-input
                // colour otherwise.
                lineView.setBackgroundColor(getResources().getColor(hasFocus ?
                        R.color.login_unify_color_edittext_line_input : R.color.login_unify_color_edittext_line_no_input));
                // When focus is gained, forces the phone input type and asks for the
                // keyboard.
                if (hasFocus) {
                    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    KeyboardHelper.showKeyboard(appContext, phoneEdit);
                }
            }
        });
    }

    /**
     * 当前处于确认手机号状态时，按其他方式登录处理并切回输入手机号状态
     */
    public void delayGotoConfirm() {
        // Does nothing unless the host is a OneLoginActivity whose current state is confirm-phone;
        // then it performs the same save, clear and tracking steps as the other-way link and
        // switches the activity to the input-phone state.
        if (getActivity() instanceof OneLoginActivity) {
            loginActivity = ((OneLoginActivity) getActivity());
            if (loginActivity.getCurrentState() == LoginState.STATE_CONFIRM_PHONE.getValue()) {
                LoginLog.log(tag + " delayGotoConfirmFragment");
                messenger.savePhone(getPhone());
                presenter.clearPhone();
                new LoginOmegaUtil("tone_p_x_phoe_unavail_ck").track();
                loginActivity.switchState(LoginState.STATE_INPUT_PHONE.getValue());
            }
        }
    }

    @Override
    public void onResume() {
        // Assigning the field its own text runs every attached TextWatcher again, which recomputes
        // the button style; the cursor is then put at the end because setText moves it to the
        // start.
        super.onResume();
        // 展示原有手机号
        phoneEdit.setText(phoneEdit.getText());
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    public void setupThirdPartyLogin(boolean isFastLoginEnabled) {
        // 展示第三方登录选项
        ThirdPartyLoginManager.filterAvailableLogins();
        // Nothing is shown when the presenter is null or its list is null or empty; the grid and
        // hint keep their current visibility.
        if (presenter != null && presenter.getThirdPartyLoginList() != null && presenter.getThirdPartyLoginList().size() > 0) {
            final List<AbsThirdPartyLoginBase> thirdPartyList = presenter.getThirdPartyLoginList();

            // 如果没有开启一键登录，过滤掉支持预取号的第三方登录
            if (!isFastLoginEnabled) {
                // Walks backwards so that removing index i never shifts an entry that has not been
                // checked yet; entries are removed directly from the list the presenter returned.
                for (int i = thirdPartyList.size() - 1; i >= 0; i--) {
                    if (thirdPartyList.get(i).isPrefetchSupported()) {
                        thirdPartyList.remove(i);
                    }
                }
            }

            // If filtering removed every entry, the grid and hint are left untouched.
            if (thirdPartyList.size() <= 0) {
                return;
            }

            thirdPartyGrid.setVisibility(View.VISIBLE);
            thirdPartyHintLayout.setVisibility(View.VISIBLE);
            // One column per entry lays all entries out in a single row; for example, three
            // entries give three columns.
            thirdPartyGrid.setNumColumns(thirdPartyList.size());
            thirdPartyGrid.setAdapter(new ThirdPartyEntranceAdapter(appContext, new ThirdPartyEntranceAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The adapter index refers to the same filtered list, so it matches what is
                    // displayed.
                    AbsThirdPartyLoginBase thirdParty = thirdPartyList.get(index);
                    // An unavailable entry shows the token error tip instead of starting login,
                    // but the click is tracked in both cases.
                    if (thirdParty.isAvailable()) {
                        presenter.thirdPartyLogin(thirdParty);
                    } else {
                        showErrorTip(appContext.getResources().getString(R.string.login_unify_onekey_get_token_error));
                    }
                    new LoginOmegaUtil("tone_p_x_login_social_ck", thirdParty).track();
                }
            }, thirdPartyList));
        }
    }

    public final void initLawText() {
        SpannableStringBuilder lawSpanBuilder = buildLawSpannable();
        // buildLawSpannable in this class never returns null, so the agreement row visibility is
        // always set here from the text length.
        updateLawVisibility(lawSpanBuilder);
        if (lawText != null) {
            // LinkMovementMethod is needed for the LawClickSpan ranges to receive taps; the
            // transparent highlight hides the tap background.
            lawText.setMovementMethod(LinkMovementMethod.getInstance());
            lawText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            lawText.setText(lawSpanBuilder);
        }
    }

    public final void updateLawVisibility(SpannableStringBuilder lawSpanBuilder) {
        // 如果当前服务协议配制为空，则不展示服务协议
        if (lawSpanBuilder == null) {
            return;
        }
        // Empty text (no configured laws) hides the row; any other text shows it.
        lawLayout.setVisibility(lawSpanBuilder.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public SpannableStringBuilder buildLawSpannable() {
        String lawPrefix = getString(R.string.login_unify_str_agree);
        SpannableStringBuilder lawSpanBuilder = new SpannableStringBuilder(lawPrefix);

        List<ILoginConfigApi.Law> laws = LoginPreferredConfig.getLaws();
        // With no configured laws an empty text is returned, which hides the layout.
        if (laws == null || laws.isEmpty()) {
            return new SpannableStringBuilder();
        }
        for (int i = 0; i < laws.size(); i++) {
            ILoginConfigApi.Law law = laws.get(i);
            // begin and end bracket only the appended title, so the colour and click spans cover
            // the title and not the prefix or separators.
            int begin = lawSpanBuilder.length();
            lawSpanBuilder.append(law.getTitle());
            int end = lawSpanBuilder.length();
            lawSpanBuilder.setSpan(new ForegroundColorSpan(law.getColor()),
                    begin,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lawSpanBuilder.setSpan(new LawClickSpan(law.getUrl()),
                    begin,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Separators go between titles: "、" after every title except the last two, and "和"
            // after the second-to-last. With three laws A, B, C: i=0 is below 1, giving "A、"; i=1
            // is not below 1 but is below 2, giving "B和"; i=2 adds nothing, so the text reads
            // prefix + "A、B和C". With one law, no separator is added.
            if (i < laws.size() - 2) {
                lawSpanBuilder.append("、");
            } else if (i < laws.size() - 1) {
                lawSpanBuilder.append("和");
            }
        }
        return lawSpanBuilder;
    }

    public final void animateLayoutUp() {
        // Animates the content layout's top margin from contentTopMargin down by 60 pixels, moving
        // the content upward.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(contentTopMargin, contentTopMargin - 60);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Assumes fragmentContentLayout's parent uses LinearLayout params; the cast fails
                // otherwise. Writing the params back on each frame triggers a new layout pass.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragmentContentLayout.getLayoutParams();
                lp.topMargin = (Integer) animation.getAnimatedValue();
                fragmentContentLayout.setLayoutParams(lp);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The phone input type and keyboard are applied only after the slide finishes,
                // matching what the focus listener does when the field gains focus.
                phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                KeyboardHelper.showKeyboard(appContext, phoneEdit);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's 300 ms duration overrides the child animator's own duration.
        animatorSet.setDuration(300);
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }
}
