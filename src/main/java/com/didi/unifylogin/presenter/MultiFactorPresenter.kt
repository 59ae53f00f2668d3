/*
 * Drives a multi-factor verification code screen: sendCode asks the login service to send a code
 * to the phone held by messenger, and fillCode submits the code the user typed for checking. Both
 * build a request from messenger, the ID number in LoginStore and fragment input, then handle the
 * reply in a LoginServiceCallback. Each onSuccess returns true when it dealt with the reply and
 * false after clearing the form with resetForm(0).
 */
package com.didi.unifylogin.presenter

import android.content.Context
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.api.LoginPreferredConfig
import com.didi.unifylogin.base.model.LoginModel
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam
import com.didi.unifylogin.base.net.pojo.response.BaseResponse
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse
import com.didi.unifylogin.store.LoginStore
import com.didi.unifylogin.utils.LoginOmegaUtil
import com.didi.unifylogin.utils.RsaEncryptUtil
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback
import com.didi.unifylogin.view.ability.IVerifyCodeView

/**
 * 多要素鉴权验证码Presenter
 */
class MultiFactorPresenter(view: IVerifyCodeView, context: Context) : BaseCodePresenter(view, context) {

    override fun sendCode(codeType: Int) {
        val param = MfaCodeMtParam(context, messenger.getCodeHandle())
        param.setCodeType(0)
        param.setIdNumber(LoginStore.getInstance().getIdNumber())
        param.setData(messenger.countryCode)
        // The preferred-config flag picks the form of the phone: only the RSA-encrypted field or
        // only the plain field is set, never both.
        if (LoginPreferredConfig.getEncryptFactor()) {
            param.setEncryptedPhone(RsaEncryptUtil.encryptData(context, messenger.phone))
        } else {
            param.setPhone(messenger.phone)
        }
        LoginModel.getService(context).sendMfaCode(param, object : LoginServiceCallback<CodeMtResponse>(fragment) {
            override fun onSuccess(response: CodeMtResponse): Boolean {
                if (response.errno == 0) {
                    // The server's code type, voice prompt and voice support are saved before the
                    // resend timer starts and the toast is shown.
                    codeTypeHandle(response.code_type)
                    messenger.setVoicePrompt(response.prompt)
                    messenger.setVoiceSupport(response.voiceSupport)
                    fragment.startTimer()
                    fragment.showToast(R.string.login_unify_send_sms_code_success)
                } else {
                    // Any nonzero errno clears the form in mode 0 and returns false, so the timer
                    // is not started.
                    fragment.resetForm(0)
                    return false
                }
                return true
            }
        })
    }

    override fun onBackWhenDisplay() {}

    override fun fillCode() {
        fragment.showLoading(context.getString(R.string.login_unify_code_verifying))
        messenger.setCode(fragment.getCode())
        var param = CommonVerifyParam(context, messenger.getCodeHandle())
        param.setIdNumber(LoginStore.getInstance().getIdNumber())
        param.setEmail(messenger.getEmail())
        param.setCountryCode(messenger.countryCode)
        param.setCode(fragment.getCode())
        LoginModel.getService(context).verifyCode(param, object : LoginServiceCallback<BaseResponse>(fragment) {
            override fun onSuccess(response: BaseResponse): Boolean {
                // The result event is logged with the errno before branching, so successes and
                // failures are both recorded.
                LoginOmegaUtil("pub_passport_mfa_sms_result_sw").addEventParam("error", response.errno).launch()
                if (response.errno == 0) {
                    fragment.showToast(R.string.login_unify_verify_success)
                    fragment.resetForm(-1)
                } else if (response.errno == 41073) {
                    // errno 41073 is handled here: show the server's error and the error dialog
                    fragment.showOrHideError(response.error)
                    fragment.showErrorDialog()
                    // This returns true without resetting the form, unlike other nonzero errno
                    // values.
                    return true
                } else {
                    fragment.resetForm(0)
                    return false
                }
                return true
            }
        })
    }
}
