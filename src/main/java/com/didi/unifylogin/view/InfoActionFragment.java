/*
 * Collects a first name, last name, email and promo code on one login step, showing only the
 * fields that the server action's composition list asks for, and submits them through an
 * InputInfoPresenter. initTitleBar runs setup in a fixed order: it sets field visibility from the
 * action, may swap the two name fields when the preferred config puts the last name first, then
 * applies prefilled values and enables the next button. One shared text watcher restyles the next
 * button on every edit. The click handler then either shows an email error tip or submits through
 * the presenter. A promo dialog lets the user continue the flow or go back to the email field.
 */
package com.didi.unifylogin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.InputInfoPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IInputInfoView;

import java.util.List;

/**
 * The view fields are bound in createContentView. After swapNameFields runs, nameInput and
 * lastNameInput may point at each other's original views.
 */
public class InfoActionFragment extends AbsLoginBaseFillerFragment<InputInfoPresenter> implements IInputInfoView {
    public TextView nameHint;
    public TextView lastNameHint;
    public TextView emailHint;
    public EditText nameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText invitationInput;
    public TextView invitationHint;
    public LoginNextButton nextButton;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    /**
     * One instance is attached to all four inputs, so any edit hands the next button to
     * applyButtonStyle again.
     */
    public class InfoTextWatcher extends LoginTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton(nextButton);
        }
    }

    @Override
    public void showPromoDialog(SetEmailResponse.PromoConfig promoConfig) {
        FreeDialog.Builder param = new FreeDialog
                .Builder(appContext)
                .setTitle(promoConfig.title)
                .setMessage(promoConfig.msg)
                .setCancelable(false)
                .setCloseVisible(false)
                .setButtonOrientation(FreeDialogParam.Orientation.VERTICAL);


        // Each dialog button is added only when its label is non-empty, so the server config
        // decides which choices appear.
        if (!TextUtils.isEmpty(promoConfig.continueBtn)) {
            param.addButton(promoConfig.continueBtn, true, new FreeDialogParam.OnClickListener() {
                @Override
                public void onClick(@NonNull FreeDialog dialog, @NonNull View which) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the flow continues through the
                    // presenter's goNext, and the click is logged.
                    getContinuePresenter().goNext();
                    new LoginOmegaUtil("gp_emailRegisterPromo_dlg_ck")
                            .add("action", "continue")
                            .send();
                }
            });
        }
        if (!TextUtils.isEmpty(promoConfig.backBtn)) {
            param.addCustomButton(new FreeDialogParam
                    .Button.Builder(promoConfig.backBtn)
                    .setTextColor(0xFF6E6E6E)
                    .setListener(new FreeDialogParam.OnClickListener() {
                        @Override
                        public void onClick(@NonNull FreeDialog dialog, @NonNull View which) {
                            // Focus on the email field is blocked while the dialog closes, and
                            // touch focus is turned back on afterwards. In Android,
                            // setFocusableInTouchMode(true) also makes the view focusable again,
                            // so one call restores both.
                            emailInput.setFocusable(false);
                            emailInput.setFocusableInTouchMode(false);
                            dialog.dismiss();
                            emailInput.setFocusableInTouchMode(true);
                            new LoginOmegaUtil("gp_emailRegisterPromo_dlg_ck")
                                    .add("action", "back")
                                    .send();
                        }
                    }).build());
        }

        param.build().show(getFragmentManager(), "PromoDialog");
        new LoginOmegaUtil("gp_emailRegisterPromo_dlg_sw").send();
    }

    @Override
    public void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An error tip is shown when a visible email lacks "@" or when any visible
                // required field is blank. For example, "a.b" in a visible email field shows the
                // tip, while filled names with the email hidden go to submitInfo. getEmail is only
                // reached when the field is visible, so its null return never reaches contains.
                if ((emailInput.getVisibility() == View.VISIBLE && !getEmail().contains("@"))
                        || !useOkButtonStyle()) {
                    // With no context the click is ignored silently, since the error string can't
                    // be loaded.
                    if (getHostContext() == null) {
                        return;
                    }
                    showErrorTip(getStringContext().getString(R.string.login_unify_input_right_email));
                } else {
                    getConfirmPresenter().submitInfo();
                    // has_promoCode is 1 only when the promo field is visible and non-empty. A
                    // hidden field makes getInvitationCode return null, which counts as empty, so
                    // it logs 0.
                    new LoginOmegaUtil("tone_p_x_login_confm_ck")
                            .add("has_promoCode", !TextUtils.isEmpty(getInvitationCode()) ? 1 : 0)
                            .send();
                }
            }
        });
        InfoTextWatcher textWatcher = new InfoTextWatcher();
        nameInput.addTextChangedListener(textWatcher);
        lastNameInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);
        invitationInput.addTextChangedListener(textWatcher);

        // setOnFocusChangeListener replaces the previous listener. The email listener set below
        // overrides this one, so it also scrolls the email field into view.
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollViewToBottom(getEmailScrollView());
                }
            }
        });

        invitationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollViewToBottom(getInvitationScrollView());
                }
            }
        });

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new LoginOmegaUtil("tone_p_x_fname_inputbox_ck").send();
                }
            }
        });
        lastNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new LoginOmegaUtil("tone_p_x_lname_inputbox_ck").send();
                }
            }
        });
        // This listener replaces the earlier email focus listener, because a view holds only one
        // focus listener. The email field therefore both scrolls and logs on focus.
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollViewToBottom(getEmailScrollView());
                    new LoginOmegaUtil("tone_p_x_email_inputbox_ck").send();
                }
            }
        });
    }

    /**
     * The two scroll helpers return the same scrollContainer, so the email and promo fields scroll
     * the same view.
     */
    private ScrollView getEmailScrollView() {
        return scrollContainer;
    }

    private ScrollView getInvitationScrollView() {
        return scrollContainer;
    }

    private Context getStringContext() {
        return appContext;
    }

    private Context getHostContext() {
        return appContext;
    }

    private InputInfoPresenter getConfirmPresenter() {
        return presenter;
    }

    private void updateNextButton(Button btn) {
        applyButtonStyle(btn);
    }

    protected InputInfoPresenter getContinuePresenter() {
        return presenter;
    }

    /**
     * The empty override means this screen installs no keyboard listener of its own.
     */
    @Override
    public void addKeyboardListener(final ScrollView scrollContainer) {
    }

    /**
     * Order matters. Composition must set visibility before the prefill enables the button, since
     * checkInputValid reads visibility. The name swap comes before the prefill, so the prefilled
     * first and last names go into the fields that carry their labels.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        applyActionComposition();
        swapNameFields();
        prefillFields();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INFO_ACTION;
    }

    @Override
    public InputInfoPresenter createPresenter() {
        return new InputInfoPresenter(this, appContext);
    }

    // Puts the last name field first when the preferred config asks for it
    public final void swapNameFields() {
        // The swap exchanges the references, not the views. For example, the et_name view becomes
        // lastNameInput and is read by getLastName. Its label, nameHint, receives the text that
        // lastNameHint had, so each label still matches the value read from its field.
        if (!LoginPreferredConfig.isLastNameFirst()) {
            return;
        }

        EditText tempNameInput = nameInput;
        // If either input is missing, nothing is swapped, so the two references never end up
        // pointing at the same view.
        if (tempNameInput == null) {
            return;
        }

        EditText tempLastNameInput = lastNameInput;
        if (tempLastNameInput == null) {
            return;
        }

        nameInput = tempLastNameInput;
        lastNameInput = tempNameInput;

        // The text is copied before nameHint is overwritten, so the old first-name label can still
        // move to lastNameHint.
        CharSequence title = nameHint.getText().toString();
        nameHint.setText(lastNameHint.getText());
        lastNameHint.setText(title);
    }

    public final void applyActionComposition() {
        ActionResponse.Action action = getAction();
        // With no action, the step is skipped through goNext. initTitleBar still goes on to swap
        // and prefill afterwards.
        if (action == null) {
            LoginLog.write(tag + getLoginState() + " action is null");
            getConfirmPresenter().goNext();
            return;
        }

        // Composition codes: 8 promo code, 2 first and last name, 1 email
        List<Integer> composition = action.composition;
        // A null or empty composition leaves every field at its layout visibility. For example,
        // [2] shows both name fields and hides email and promo. Both name fields follow the same
        // code, so they are always shown or hidden together.
        if (composition != null && composition.size() > 0) {
            setInvitationVisible(composition.contains(8));
            setNameVisible(composition.contains(2));
            setLastNameVisible(composition.contains(2));
            setEmailVisible(composition.contains(1));
        }
    }

    public final void prefillFields() {
        // Only non-empty prefill values overwrite a field. The button state is computed after
        // filling, from the visibility that was set earlier.
        if (messenger.hasPrefillInfo() && messenger.getPrefillInfo() != null) {
            if (!TextUtils.isEmpty(messenger.getPrefillInfo().getEmail())) {
                emailInput.setText(messenger.getPrefillInfo().getEmail());
            }
            if (!TextUtils.isEmpty(messenger.getPrefillInfo().getFirstName())) {
                nameInput.setText(messenger.getPrefillInfo().getFirstName());
            }
            if (!TextUtils.isEmpty(messenger.getPrefillInfo().getLastName())) {
                lastNameInput.setText(messenger.getPrefillInfo().getLastName());
            }
            nextButton.setEnabled(checkInputValid());
        }
    }

    @Override
    public boolean useOkButtonStyle() {
        return checkInputValid();
    }

    /**
     * A hidden field never fails the check, and a visible one fails when its text is blank after
     * trimming. For example, a visible name of "  " returns false. The promo code is never
     * checked, so it stays optional.
     */
    public boolean checkInputValid() {
        if (nameInput.getVisibility() == View.VISIBLE && nameInput.getText() != null
                && TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            return false;
        }
        if (lastNameInput.getVisibility() == View.VISIBLE && lastNameInput.getText() != null
                && TextUtils.isEmpty(lastNameInput.getText().toString().trim())) {
            return false;
        }
        if (emailInput.getVisibility() == View.VISIBLE && emailInput.getText() != null
                && TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    @Override
    public String getFirstName() {
        // The getters return null for a hidden field and trimmed text otherwise. The promo code at
        // getInvitationCode is returned untrimmed.
        if (nameInput != null && nameInput.getVisibility() == View.VISIBLE) {
            return nameInput.getText().toString().trim();
        }
        return null;
    }

    public void scrollViewToBottom(final ScrollView scrollView) {
        // The scroll runs 200 ms later on the view's queue. ScrollView clamps the target, so an
        // offset of one view height moves down at most that far, within the content range.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getHeight());
            }
        }, 200);
    }

    public void setEmailVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setViewVisibility(emailHint, visibility);
        setViewVisibility(emailInput, visibility);
    }

    @Override
    public String getInvitationCode() {
        if (invitationInput != null && invitationInput.getVisibility() == View.VISIBLE) {
            return invitationInput.getText().toString();
        }
        return null;
    }

    public void setInvitationVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setViewVisibility(invitationHint, visibility);
        setViewVisibility(invitationInput, visibility);
    }

    public void setLastNameVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setViewVisibility(lastNameInput, visibility);
        setViewVisibility(lastNameHint, visibility);
    }

    public void setNameVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        setViewVisibility(nameHint, visibility);
        setViewVisibility(nameInput, visibility);
    }

    /**
     * Null-safe, so a layout that lacks a hint or input view is simply skipped.
     */
    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public String getLastName() {
        if (lastNameInput != null && lastNameInput.getVisibility() == View.VISIBLE) {
            return lastNameInput.getText().toString().trim();
        }
        return null;
    }

    @Override
    public String getEmail() {
        if (emailInput != null && emailInput.getVisibility() == View.VISIBLE) {
            return emailInput.getText().toString().trim();
        }
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The content is inflated against the container without attaching to it. The inherited
        // subTitleView is bound here too.
        View rootView = inflater.inflate(R.layout.login_unify_fragment_input_info, container, false);
        nameHint = rootView.findViewById(R.id.tv_name_hint);
        lastNameHint = rootView.findViewById(R.id.tv_last_name_hint);
        emailHint = rootView.findViewById(R.id.tv_email_hint);
        nameInput = rootView.findViewById(R.id.et_name);
        lastNameInput = rootView.findViewById(R.id.et_last_name);
        emailInput = rootView.findViewById(R.id.et_email);
        invitationInput = rootView.findViewById(R.id.et_invitation);
        invitationHint = rootView.findViewById(R.id.tv_invitation_hint);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        nextButton = rootView.findViewById(R.id.btn_next);

        return rootView;
    }
}
