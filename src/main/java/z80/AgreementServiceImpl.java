/*
 * Registered as the AgreementService, it makes sure the user has signed a protocol before
 * continuing. checkAgreement takes the current activity: an unusable activity ends in onDisagree,
 * an unagreed protocol opens a dialog, and an agreed one is signed at once. In both paths signing
 * goes through the activity-scoped SignAgreementViewModel, and its boolean result becomes onAgree
 * or onDisagree on the supplied callback.
 */
package z80;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.AgreementService;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.providerdelegate.viewmodel.SignAgreementViewModel;
import com.peltelin.driver.ui.AgreementDialog;

import kotlin.Unit;

import t00.ServiceRegistration;

@ServiceRegistration(AgreementService.class)
public class AgreementServiceImpl implements AgreementService {

    /**
     * Copies the protocol's texts into the dialog, wires the link and button listeners, then shows
     * it; onDialogShown fires right after show, before the user has acted.
     */
    public final void showAgreementDialog(final FragmentActivity fragmentActivity, @NonNull final Protocol protocol,
                                          @NonNull final Callback callback) {
        final AgreementDialog agreementDialog = new AgreementDialog(fragmentActivity);
        AgreementDialog.AgreementDialogParams params = new AgreementDialog.AgreementDialogParams();
        params.title = protocol.title;
        params.content = protocol.content;
        params.linkText = protocol.linkText;
        params.privacyLinkText = protocol.privacyLinkText;
        params.agreeBtnText = protocol.agreeButton;
        params.disagreeBtnText = protocol.refuseButton;
        agreementDialog.setParams(params);
        agreementDialog.setOnLinkClickListener(new AgreementDialog.OnLinkClickListener() {
            @Override
            public void onAgreementClick() {
                // A click on either link does nothing when that link's URL is empty.
                if (!TextUtil.isEmpty(protocol.linkUrl)) {
                    PageRouter.getInstance().openH5Page(fragmentActivity, protocol.linkUrl);
                }
            }

            @Override
            public void onPrivacyClick() {
                if (!TextUtil.isEmpty(protocol.privacyLinkUrl)) {
                    PageRouter.getInstance().openH5Page(fragmentActivity, protocol.privacyLinkUrl);
                }
            }
        });

        agreementDialog.setButtonListener(new KfDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // ViewModelProvider with the activity as owner returns the same
                // SignAgreementViewModel instance for every call on that activity.
                SignAgreementViewModel viewModel = new ViewModelProvider(fragmentActivity)
                        .get(SignAgreementViewModel.class);
                viewModel.signAgreement(protocol.scene, protocol.docId, agreed -> {
                    // The dialog closes only when signing succeeds. A failed signing reports
                    // onDisagree but leaves the dialog open, so confirm can be pressed again.
                    if (agreed) {
                        agreementDialog.dismiss();
                        callback.onAgree();
                    } else {
                        callback.onDisagree();
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void cancel() {
                // Cancel always dismisses before notifying, unlike a failed confirm.
                agreementDialog.dismiss();
                callback.onCancel();
            }
        });

        agreementDialog.show();
        callback.onDialogShown();
    }

    @Override
    public void checkAgreement(@NonNull Protocol protocol,
                               @NonNull final Callback callback) {
        FragmentActivity fragmentActivity = (FragmentActivity) AppContextProvider.getInstance().getCurrentActivity();
        if (ActivityUtils.isActivityInvalid(fragmentActivity)) {
            callback.onDisagree();
            return;
        }

        // An unagreed protocol needs the user's consent through the dialog, while an agreed one
        // skips all UI and goes straight to signAgreement.
        if (!protocol.agreed) {
            showAgreementDialog(fragmentActivity, protocol, callback);
            return;
        }

        SignAgreementViewModel viewModel = new ViewModelProvider(fragmentActivity).get(SignAgreementViewModel.class);
        viewModel.signAgreement(protocol.scene, protocol.docId, agreed -> onAgreeResult(callback, agreed));
    }

    /**
     * Adapts the view model's Kotlin callback, which must return Unit, to the Java callback: true
     * maps to onAgree and false to onDisagree.
     */
    public static Unit onAgreeResult(AgreementService.Callback callback, Boolean result) {
        if (result) {
            callback.onAgree();
        } else {
            callback.onDisagree();
        }
        return Unit.INSTANCE;
    }
}
