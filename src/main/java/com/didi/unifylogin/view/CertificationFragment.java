/*
 * Collects identity details (last name, name and ID number) and hands them to a presenter chosen
 * by the messenger's scene. createContentView binds the views, initTitleBar adjusts the hints and
 * can hide the last-name row, and bindListeners wires the button and one text watcher per field.
 * Each edit re-applies the button style, and useOkButtonStyle delegates to isInputValid. On a
 * click, incomplete input shows an error message; otherwise startCertification is called on the
 * presenter, which can read the values back through getName, getLastName and getIdNumber.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.presenter.ForgetCertificationPresenter;
import com.didi.unifylogin.presenter.LoginCertificationPresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.ICertificationView;

/**
 * 验证用户身份界面
 */
public class CertificationFragment extends AbsLoginBaseFragment<ICertificationPresenter> implements ICertificationView {

    public EditText lastNameInput;
    public EditText nameInput;
    public EditText idNumInput;
    public LoginNextButton nextButton;
    public TextView lastNameHint;
    public TextView nameHintText;
    public TextView idNumHint;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If appContext is null the else branch runs, so the presenter is called whatever
                // the inputs hold.
                if (!useOkButtonStyle() && appContext != null) {
                    showErrorMsg(appContext.getString(R.string.login_unify_input_info_title));
                } else {
                    presenter.startCertification();
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
                }
            }
        });
        // A separate watcher on each field means editing any of the three refreshes the next
        // button.
        lastNameInput.addTextChangedListener(new CertifiCationTextWatcher());
        nameInput.addTextChangedListener(new CertifiCationTextWatcher());
        idNumInput.addTextChangedListener(new CertifiCationTextWatcher());
    }

    /**
     * Recomputes the next button's style after every edit of a certification field.
     */
    public class CertifiCationTextWatcher extends LoginTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            applyButtonStyle(nextButton);
        }
    }

    /**
     * Overridden with an empty body, so no keyboard listener is attached to the scroll view on
     * this screen.
     */
    @Override
    public void addKeyboardListener(ScrollView scrollView) {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The ID-number hint is replaced only when the messenger supplies a non-empty one;
        // otherwise the layout's text stays.
        if (!TextUtils.isEmpty(messenger.getIdNumHint())) {
            idNumHint.setText(messenger.getIdNumHint());
        }
        // When the selected country's id is 156, the last-name input and its label become GONE and
        // the name label switches to another string resource. isInputValid skips GONE views, so
        // validation then needs only the name and the ID number.
        if (CountryManager.getInstance().getSelectedCountry() != null
                && CountryManager.getInstance().getSelectedCountry().country_id == 156) {
            lastNameInput.setVisibility(View.GONE);
            lastNameHint.setVisibility(View.GONE);
            nameHintText.setText(getText(R.string.login_unify_certification_name_hint));
        }
    }

    @Override
    public String getIdNumber() {
        // Returns the trimmed text, or null if createContentView has not bound the view.
        return idNumInput != null ? idNumInput.getText().toString().trim() : null;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CERTIFICATION;
    }

    @Override
    public ICertificationPresenter createPresenter() {
        // The forget-password scene gets ForgetCertificationPresenter, and any other scene falls
        // back to LoginCertificationPresenter.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetCertificationPresenter(this, appContext);
            default:
                return new LoginCertificationPresenter(this, appContext);
        }
    }

    /**
     * A field passes when its view is null, not VISIBLE, or has non-empty text, and all three must
     * pass. Example: with the last-name row GONE, name "Li" and an empty ID give false, and
     * filling in the ID gives true. Whitespace-only text counts as non-empty here, although the
     * getters trim it.
     */
    public final boolean isInputValid() {
        boolean isValid = nameInput == null
                || nameInput.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(nameInput.getText());

        isValid = isValid && (lastNameInput == null
                || lastNameInput.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(lastNameInput.getText()));

        isValid = isValid && (idNumInput == null
                || idNumInput.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(idNumInput.getText()));

        return isValid;
    }

    @Override
    public String getName() {
        return nameInput != null ? nameInput.getText().toString().trim() : null;
    }

    @Override
    public String getLastName() {
        return lastNameInput != null ? lastNameInput.getText().toString().trim() : null;
    }

    @Override
    public boolean useOkButtonStyle() {
        return isInputValid();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // bindListeners and initTitleBar use these fields without null checks, so they depend on
        // this method having run first.
        View view = inflater.inflate(R.layout.login_unify_fragment_certification, container, false);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        nameInput = view.findViewById(R.id.et_name);
        lastNameInput = view.findViewById(R.id.et_last_name);
        idNumInput = view.findViewById(R.id.et_id_num);
        nextButton = view.findViewById(R.id.btn_next);
        lastNameHint = view.findViewById(R.id.tv_last_name_hint);
        nameHintText = view.findViewById(R.id.tv_name_hint);
        idNumHint = view.findViewById(R.id.tv_certification_num_hint);
        return view;
    }
}
