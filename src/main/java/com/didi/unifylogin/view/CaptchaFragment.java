/*
 * Runs the picture check. bindListeners clears the shared isCaptchaPass flag and loads a picture
 * at once, and a tap on the picture fetches a fresh one. The typed text goes to verifyCaptcha,
 * which stores it in the messenger and asks the server to check it. On errno 0 the static flag is
 * set and the page goes back, so the page that asked can read the flag. Both requests use
 * LoginServiceCallback, which hides loading first and shows the server's error or the network
 * error whenever handleResponse returns false.
 */
package com.didi.unifylogin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCaptchaParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/**
 * The picture check that the passport server asks for after repeated wrong passwords
 * (STATE_CAPTCHA): it shows the server's picture, sends what the user read, and once it passes
 * ({@link #isCaptchaPass}) goes back to the page that asked, which sends its request again.
 */
public class CaptchaFragment extends AbsLoginBaseFragment<LoginBasePresenter> {

    /** The last picture check passed. */
    public static boolean isCaptchaPass;

    public ImageView captchaImage;
    public EditText captchaEdit;
    public Button nextButton;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CAPTCHA;
    }

    @Override
    public LoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_captcha, container, false);
        captchaImage = content.findViewById(R.id.iv_captcha);
        captchaEdit = content.findViewById(R.id.et_captcha);
        nextButton = content.findViewById(R.id.btn_next);
        setTitle(getString(R.string.login_unify_captcha_title));
        return content;
    }

    @Override
    public void bindListeners() {
        // The flag is reset on every bind so that a pass from an earlier check is not read as a
        // pass for this one. Because it is static, all instances share it.
        isCaptchaPass = false;
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCaptcha(captchaEdit.getText().toString());
            }
        });
        loadCaptcha();
    }

    public void loadCaptcha() {
        // The picture is requested for the number the messenger keeps in captchaPhone, under this
        // page's scene.
        GetCaptchaParam param = new GetCaptchaParam(appContext, scene).setCell(messenger.captchaPhone);
        LoginModel.getInstance(appContext).getCaptcha(param, new LoginServiceCallback<GetCaptchaResponse>(this) {
            @Override
            public boolean handleResponse(GetCaptchaResponse response) {
                // A non-zero errno or an empty picture returns false, which falls through to the
                // callback's error display. Any picture already shown stays in place.
                if (response.errno != 0 || TextUtils.isEmpty(response.captcha)) {
                    return false;
                }
                // The server sends the picture as Base64 text, which is decoded to bytes and then
                // to a bitmap. decodeByteArray returns null for bytes it cannot read, and the
                // image view then shows nothing.
                byte[] png = Base64.decode(response.captcha, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                captchaImage.setImageBitmap(bitmap);
                return true;
            }
        });
    }

    public void verifyCaptcha(String captcha) {
        // Loading is shown here and hidden by LoginServiceCallback before handleResponse runs.
        showLoading();
        // The typed text is stored in the messenger before the request is sent, so it is kept
        // whether or not the check passes.
        messenger.setCaptcha(captcha);
        VerifyCaptchaParam param = new VerifyCaptchaParam(appContext, scene)
                .setCell(messenger.captchaPhone)
                .setCaptcha(captcha);
        LoginModel.getInstance(appContext).verifyCaptcha(param, new LoginServiceCallback<BaseResponse>(this) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // A wrong answer loads a new picture and returns false. The callback then also
                // shows the server's error, or the network error when the server gives none.
                if (response.errno != 0) {
                    loadCaptcha();
                    return false;
                }
                // The flag is set before goBack, so it is already true when control returns to the
                // previous page.
                isCaptchaPass = true;
                goBack();
                return true;
            }
        });
    }
}
