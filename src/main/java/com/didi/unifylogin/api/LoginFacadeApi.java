package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.LoginBaseFacade;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.store.LoginStore;

import spi.ServiceProvider;

/**
 * Starts the login module (ILoginFacade): the account store reads the saved account, the network
 * and log listeners and the passport host are set, and the login pages get their options.
 */
@ServiceProvider(ILoginFacade.class)
public class LoginFacadeApi implements ILoginFacade {

    @Override
    public void init(@NonNull Context context, @NonNull LoginInitParam param) {
        LoginStore.getInstance().init(context);
        if (param.baseParam != null) {
            LoginBaseFacade.getInstance().init(param.baseParam);
        }
        if (param.netApiHost != null) {
            LoginNetConstants.setNetApiHost(param.netApiHost);
        }
        LoginPreferredConfig.setOneKeyEnabled(param.oneKeyEnabled);
        if (param.loginStyle > -1) {
            new LoginConfigApi().setLoginStyle(param.loginStyle);
        }
    }
}
