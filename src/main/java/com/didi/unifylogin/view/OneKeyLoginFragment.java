/*
 * Shows the one-key login screen: a masked, pre-fetched phone number, a confirm button gated by an
 * agreement checkbox, links to other login routes and optional third-party login icons.
 * createContentView inflates the layout and stores the views in the public fields, which stay null
 * until it has run, and every other method relies on them. Agreement state is copied into the
 * LoginStore singleton by the checkbox handlers and by the default-checked config, while the
 * actual login work goes to the presenter. applyStyle sizes the top image from the screen height
 * and derives contentTopMargin, which adjustTopMargin then shrinks so the content area keeps a
 * minimum height.
 */
package com.didi.unifylogin.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.WebNavigator;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.OneKeyLoginPresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.DimensionUtils;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import java.util.List;

public class OneKeyLoginFragment extends AbsLoginBaseFragment<IOneKeyLoginPresenter> implements IOneKeyLoginView {
    //屏幕比例不超过该值时，顶部图片上移
    public static final double ASPECT_RATIO_LIMIT = 1.5;

    /**
     * Amount in dp by which applyStyle pulls the top image and its background upward when the
     * width-to-height ratio is at or below ASPECT_RATIO_LIMIT.
     */
    public static final int TOP_MARGIN_DP = 80;
    public static final int minContentHeight = 360;

    /**
     * View
     */
    public TextView prePhoneText;
    public Button confirmButton;
    public TextView otherWayText;
    public RelativeLayout lawLayout;
    /**
     * isLawAccepted reads the checked state of this box; the click handlers in bindListeners keep
     * the LoginStore flag equal to it.
     */
    public CheckBox lawCheckBox;
    public TextView lawText;
    public TextView andText;
    public TextView vendorLawText;
    public LinearLayout lawCheckLayout;
    public View lineView;
    public TextView otherPhoneText;
    public TextView rejectedLoginText;
    public LinearLayout otherWayLayout;
    public RelativeLayout thirdPartyHintLayout;
    /**
     * Its column count is set to the number of third-party entries, so all of them sit in a single
     * row.
     */
    public GridView thirdPartyGrid;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.ONE_KEY_LOGIN_STYLE;
    }

    @Override
    public void bindListeners() {
        // Tapping the row around the checkbox toggles it by hand. The store receives the negated
        // current state before the box is flipped, so both end up holding the same new value.
        lawCheckLayout.findViewById(R.id.ll_cb_law).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStore.getInstance().setAgreementChecked(!lawCheckBox.isChecked());
                lawCheckBox.setChecked(!lawCheckBox.isChecked());
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter performs the agreement check before logging in, and the click
                // event is sent whatever that check decides.
                presenter.checkLawAndLogin();
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });
        lawCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the box itself has already toggled it, so isChecked() is the new state,
                // and the event logs it as 1 or 0.
                LoginStore.getInstance().setAgreementChecked(lawCheckBox.isChecked());
                new LoginOmegaUtil("kf_reg_law_policy_bt_ck")
                        .addParam("result", lawCheckBox.isChecked() ? 1 : 0).send();
            }
        });
        otherPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginOmegaUtil("pub_passport_app_login_other_number_ck").send();
                presenter.onPhoneLoginClick();
            }
        });
        rejectedLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page for a user whose one-key login was refused, passing no extra
                // argument.
                WebNavigator.getInstance().openHelp(getActivity(), null);
            }
        });
    }

    @Override
    public void applyStyle() {
        topBgImage.setVisibility(View.VISIBLE);
        topBackgroundBg.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams topImgParams = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        // The image takes a fixed fraction of the screen height. For example, a 2000 px screen
        // gives 2000 × 0.8613333 ≈ 1722 px.
        topImgParams.height = (int) (DimensionUtils.getScreenHeight(appContext) * 0.8613333F);
        float imgRatio = 1.0f * DimensionUtils.getScreenWidth(appContext) / DimensionUtils.getScreenHeight(appContext);
        // The ratio is width over height. For example, 1080 / 2000 = 0.54, which is at or below
        // 1.5, so the image moves up by 80 dp (240 px at density 3).
        if (imgRatio <= ASPECT_RATIO_LIMIT) {
            topImgParams.topMargin = -DimensionUtils.dp2px(appContext, TOP_MARGIN_DP);
        }
        topBgImage.setLayoutParams(topImgParams);
        // Both views share the same params object, so the background always matches the image's
        // size and offset.
        topBackgroundBg.setLayoutParams(topImgParams);

        // Worked example: 1722 − 60 px status bar − 180 px (60 dp at density 3) = 1482 px.
        // adjustTopMargin may then lower this value.
        contentTopMargin =
                topImgParams.height - DimensionUtils.getStatusBarHeight(appContext) - DimensionUtils.dp2px(appContext, 60);
        adjustTopMargin();
        String bgUrl = LoginPreferredConfig.getBgImageUrl();
        int bgId = LoginPreferredConfig.getBgImageRes();
        // The local resource is used both as the placeholder and as the error image, so something
        // is shown while the URL loads or if it fails.
        Glide.with(appContext).load(bgUrl).placeholder(bgId).error(bgId).into(topBgImage);
        // This runs after adjustTopMargin, so the content uses the clamped margin.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) fragmentContentLayout.getLayoutParams();
        contentParams.topMargin = contentTopMargin;
        fragmentContentLayout.setLayoutParams(contentParams);
        fragmentContentLayout.setBackgroundResource(R.drawable.login_unify_fragment_content_bg);
        titleBar.initTitleBarStyle();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // This reads the list from the presenter, so it depends on the presenter already existing
        // when the title bar is initialised.
        initThirdPartyEntrances();
        //TitleBar
        setOneKeyTitle(getString(R.string.login_unify_one_key_title) + "\n"
                + AbsLoginBaseFragment.getAttrString(appContext, R.attr.login_unify_app_name));

        //设置手机号码
        OneKeyPhoneModel model = OneKeyLoginHelper.getPhoneModel();
        // With no phone model the text view keeps whatever the layout gives it.
        if (model != null) {
            prePhoneText.setText(model.getMaskedPhone());
        }
        SpannableStringBuilder ssb = buildAgreementText();

        lawLayout.setVisibility(View.VISIBLE);
        lawText.setMovementMethod(LinkMovementMethod.getInstance());
        lawText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        lawText.setText(ssb);
        // This only ever sets the stored flag to true and does not tick the checkbox view.
        if (LoginPreferredConfig.isLawDefaultChecked()) {
            LoginStore.getInstance().setAgreementChecked(true);
        }
        if (LoginPreferredConfig.isSkipButtonShown()) {
            setRightVisible(true);
            setRightText(getString(R.string.login_unify_jump));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLogin();
                }
            });
        }

        otherWayLayout.setVisibility(View.VISIBLE);
        otherPhoneText.setVisibility(View.VISIBLE);
        rejectedLoginText.setVisibility(View.VISIBLE);

        // The config decides whether the left title-bar button is visible.
        boolean shouldShowBottomBar = LoginPreferredConfig.isLeftVisible();
        setLeftVisible(shouldShowBottomBar);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_ONE_KEY;
    }

    /**
     * Makes sure the space below the top margin is at least 360 dp. Continuing the example at
     * density 3 with a 2000 px screen: 2000 − 60 − 132 − 1482 = 326 px, which is below 1080 px, so
     * the margin drops by 754 px to 728 px. When enough space is left, the margin is unchanged.
     */
    public final void adjustTopMargin() {//处理小屏手机跟内容被压缩的问题
        int maxContentHeight = DimensionUtils.getScreenHeight(appContext)
                - DimensionUtils.getStatusBarHeight(appContext) - DimensionUtils.dp2px(appContext, 44) - contentTopMargin;
        int minContentHeight = DimensionUtils.dp2px(appContext, 360);

        if (maxContentHeight < minContentHeight) {
            contentTopMargin = contentTopMargin - (minContentHeight - maxContentHeight);
        }
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        // Returns true only when no third-party login is registered, that is, when the list is
        // null or empty.
        return ThirdPartyLoginManager.getAllLogins() == null || ThirdPartyLoginManager.getAllLogins().size() <= 0;
    }

    @Override
    public boolean needsScrollView() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public IOneKeyLoginPresenter createPresenter() {
        return new OneKeyLoginPresenter(this, getContext());
    }

    @Override
    public boolean isLawAccepted() {
        // Acceptance fails only when the checkbox and its layout are both visible and the box is
        // unchecked. A hidden box counts as accepted.
        if (lawCheckBox.getVisibility() == View.VISIBLE && lawLayout.getVisibility() == View.VISIBLE && !lawCheckBox.isChecked()) {
            return false;
        } else {
            return true;
        }
    }

    public void initThirdPartyEntrances() {
        // The list is captured so that a grid position maps straight to the login object at that
        // index.
        final List<AbsThirdPartyLoginBase> thirdPartyList = presenter.getThirdPartyLoginList();
        if (thirdPartyList != null && thirdPartyList.size() > 0) {
            thirdPartyGrid.setVisibility(View.VISIBLE);
            thirdPartyHintLayout.setVisibility(View.VISIBLE);
            thirdPartyGrid.setNumColumns(thirdPartyList.size());
            thirdPartyGrid.setAdapter(new ThirdPartyEntranceAdapter(appContext, new ThirdPartyEntranceAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final AbsThirdPartyLoginBase instance = thirdPartyList.get(position);
                    // An unavailable provider shows an error tip instead of logging in. The click
                    // is logged in both cases.
                    if (instance.isAvailable()) {
                        presenter.loginWithThirdParty(instance);
                    } else {
                        showErrorTip(appContext.getResources().getString(R.string.login_unify_onekey_get_token_error));
                    }
                    new LoginOmegaUtil("tone_p_x_login_social_ck", instance).send();
                }
            }, thirdPartyList));
        } else {
            // With no entries only the hint row is hidden here.
            thirdPartyHintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @RequiresApi(api = 21)
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.login_unify_fragment_one_key, container, false);
        prePhoneText = rootView.findViewById(R.id.text_pre_phone);
        confirmButton = rootView.findViewById(R.id.btn_next);
        otherWayText = rootView.findViewById(R.id.tv_other_way);
        lawLayout = rootView.findViewById(R.id.ll_law);
        lawCheckBox = rootView.findViewById(R.id.cb_law);
        lawText = rootView.findViewById(R.id.tv_law);
        andText = rootView.findViewById(R.id.tv_and);
        // The separate joiner view is always hidden, because buildAgreementText puts the joiners
        // inline.
        andText.setVisibility(View.GONE);
        vendorLawText = rootView.findViewById(R.id.tv_vendor_law);
        lawCheckLayout = rootView.findViewById(R.id.ll_cb_law);
        lineView = rootView.findViewById(R.id.v_line);
        otherPhoneText = rootView.findViewById(R.id.login_unify_other_phone_way);
        rejectedLoginText = rootView.findViewById(R.id.login_unify_one_key_rejected_login);
        otherWayLayout = rootView.findViewById(R.id.login_unify_new_other_way_layout);
        thirdPartyHintLayout = rootView.findViewById(R.id.rl_third_party_hint);
        thirdPartyGrid = rootView.findViewById(R.id.gv_third_party);
        applyButtonStyle(confirmButton);
        return rootView;
    }

    @Override
    public void setLawChecked() {
        lawCheckBox.setChecked(true);
    }

    /**
     * Builds one spannable line: a fixed lead-in followed by the configured law titles with
     * joiners between them, then the carrier's agreement name in brackets if the phone model has
     * one, then the privacy text. For example, laws [A, B] and agreement N give lead-in, A,
     * joiner, B, joiner plus bracketed N, and-text, privacy. Each item gets a colour span and a
     * click span that cover only that item, not its joiner.
     */
    @Override
    public SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        List<ILoginConfigApi.Law> laws = LoginPreferredConfig.getLawList();
        if (laws != null && !laws.isEmpty()) {
            int temPosition = 0;
            ssb.append("\u540c\u610f");
            for (int i = 0; i < laws.size(); i++) {
                ILoginConfigApi.Law item = laws.get(i);
                // Records where this title starts so the spans cover exactly the title.
                temPosition = ssb.length();
                ssb.append(item.getTitle());
                ForegroundColorSpan fcspan =
                        new ForegroundColorSpan(item.getColor());
                ssb.setSpan(fcspan, temPosition, ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new AbsLoginBaseFragment.LawClickSpan(item.getUrl()),
                        temPosition, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // No joiner is added after the last title, so the next section supplies its own.
                if (i < laws.size() - 1) {
                    ssb.append("\u548c");
                }
            }
        }

        //三方运营商授权协议
        final OneKeyPhoneModel phoneRegistConfig = OneKeyLoginHelper.getPhoneModel();
        if (phoneRegistConfig != null && !TextUtils.isEmpty(phoneRegistConfig.getAgreementName())) {
            // The span start is taken before appending, so it begins at the joiner or at the
            // opening bracket.
            int tempIndex = ssb.toString().length();
            String words;
            if (laws != null && !laws.isEmpty()) {
                //说明 上方有其他协议
                words = String.format("\u548c\u300a%s\u300b", phoneRegistConfig.getAgreementName());
                // Moves the start past the one-character joiner, so only the bracketed name is
                // coloured and clickable.
                tempIndex++;
            } else {
                words = String.format("\u300a%s\u300b", phoneRegistConfig.getAgreementName());
            }
            ssb.append(words);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A blank agreement URL makes the tap do nothing, and nothing is logged.
                    if (!TextUtils.isEmpty(phoneRegistConfig.getAgreementUrl())) {
                        CertificationController.openUrl(OneKeyLoginFragment.this.getActivity(),
                                phoneRegistConfig.getAgreementUrl());
                        new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck")
                                .addParam("law_link", phoneRegistConfig.getAgreementId()).send();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default link underline, leaving only the colour span to mark the
                    // link.
                    ds.setUnderlineText(false);
                }
            };
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.hh_login_unify_protocol_color)),
                    tempIndex, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, tempIndex, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //隐私协议
        final String privacyText = getResources().getString(R.string.login_unify_privacy_desc);
        final String feedbackUrl = getResources().getString(R.string.login_unify_privacy_link);
        int tempIndex = ssb.toString().length();
        // Because && binds tighter than ||, this is true when the carrier agreement name is
        // present or the law list is non-empty, meaning some item already precedes the privacy
        // text.
        if (phoneRegistConfig != null && !TextUtils.isEmpty(phoneRegistConfig.getAgreementName()) || laws != null && !laws.isEmpty()) {
            //说明 上方有其他协议,才增加"和"
            ssb.append(getResources().getString(R.string.login_unify_and));
            // Moves the span start one character past the appended joiner, so the colour and click
            // cover only the privacy text.
            tempIndex ++;
        }
        ssb.append(privacyText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CertificationController.openUrl(OneKeyLoginFragment.this.getActivity(), feedbackUrl);
                new LoginOmegaUtil("tone_p_x_login_law_ck").send();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //字体颜色的处理
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.hh_login_unify_protocol_color)),
                tempIndex, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy span always exists, even when there are no laws and no carrier agreement, so
        // the line is never empty.
        ssb.setSpan(clickableSpan, tempIndex, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * These view callbacks are deliberately empty on this screen.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void release() {
    }
}
