package web;

import android.content.Context;
import android.content.Intent;

import com.didi.payment.sign.web.WalletWebActivityIntent;
import com.didi.sdk.foundation.tools.FoundationHelper;

/** Opens a web page of the wallet (WalletWebActivityIntent) from the given page, else from the app. */
public final class WebPageLauncher {

    private WebPageLauncher() {
    }

    public static void open(WebPageParam param) {
        WalletWebActivityIntent intent = new WalletWebActivityIntent();
        intent.setWebUrl(param.url);
        Context context = param.activity;
        if (context == null) {
            context = FoundationHelper.getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
