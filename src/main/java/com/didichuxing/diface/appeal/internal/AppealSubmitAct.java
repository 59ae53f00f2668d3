/*
 * Runs the appeal submission screen. Tapping the photo opens TakePhotoAct, and the captured image
 * comes back over the event bus in onTakePhotoDoneEvent, which keeps the bytes and enables
 * submitting once they decode. Submitting recompresses and encrypts those bytes with a fresh key,
 * sends them with the AppealParam through SubmitModel, and turns the response code into a success
 * dialog, a result screen or a failure toast. Back navigation posts a cancel event, and
 * AppealDoneEvent or ForceExitEvent closes the screen, so the activity stays registered on the bus
 * from onCreate to onDestroy.
 */
package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.CommonDialog;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didichuxing.dfbasesdk.AppConfig;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.http.upload.FileItem;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.diface.appeal.AppealLauncher;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.appeal.R;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ag.ImageCodec;
import crypto.CryptoUtils;

public class AppealSubmitAct extends FragmentActivity {
    public static final String EXTRA_PARAM = "param";

    /**
     * Passed to TakePhotoAct as the capture file name and reused as the upload file name for the
     * encrypted photo.
     */
    static final String photoFileName = "face.jpg";

    private AppealParam appealParam;

    /**
     * Image bytes from the latest TakePhotoDoneEvent, null until one arrives; submitAppeal uses
     * them directly, relying on the submit button being enabled only after a photo decodes.
     */
    private byte[] photoBytes;

    private ImageView backView;
    private ImageView photoView;
    private Button submitButton;
    private TextView noteView;

    protected boolean isRestored;
    protected ProgressDialogFragment progressDialog;

    /**
     * Copied from AppealLauncher.themeStyle in initViews; values 0 to 3 choose the button
     * background, and getSuccessIcon reads it again after a successful submit.
     */
    private int themeStyle = 0;


    /**
     * The parameter travels as a Serializable extra under EXTRA_PARAM, which onCreate reads back.
     */
    public static void start(Context context, AppealParam appealParam) {
        Intent intent = new Intent(context, AppealSubmitAct.class);
        intent.putExtra(EXTRA_PARAM, appealParam);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.df_appeal_submit);

        isRestored = savedInstanceState != null;
        appealParam = (AppealParam) getIntent().getSerializableExtra(EXTRA_PARAM);

        // Built once here and reused by every showProgress and hideProgress call.
        progressDialog = new ProgressDialogFragment();
        int resId = getLoadingIcon();
        // getLoadingIcon returns 0 for app types other than 1, 2 and 3, so the dialog then keeps
        // its default indicator.
        if (resId > 0) {
            progressDialog.setIndeterminateDrawable(resId);
        }
        progressDialog.setContent(getResources().getString(R.string.df_loading), false);

        initViews();

        // Registering after initViews means no bus event reaches the handlers before submitButton
        // and photoView exist.
        BusUtils.register(this);
    }

    private int getLoadingIcon() {
        int resId = 0;
        if (AppConfig.getInstance().getAppType() == 1) {
            resId = R.drawable.df_loading_hxz;
        } else if (AppConfig.getInstance().getAppType() == 2) {
            resId = R.drawable.df_loading_hxz_rider;
        } else if (AppConfig.getInstance().getAppType() == 3) {
            resId = R.drawable.df_loading_honghu;
        }
        return resId;
    }

    @Subscribe
    public void onAppealDoneEvent(AppealDoneEvent event) {
        finish();
    }

    @Subscribe
    public void onTakePhotoDoneEvent(TakePhotoDoneEvent event) {
        String photoFilePath = event.filePath;
        // The bytes are stored before the decode check, so they are replaced even when decoding
        // fails; only a decodable image updates the preview and enables submitting.
        photoBytes = event.imageData;
        Bitmap photoBmp = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        if (photoBmp == null) {
            return;
        }
        submitButton.setEnabled(true);
        photoView.setImageBitmap(photoBmp);
    }

    private void initViews() {
        EventTracker.track("62");

        backView = (ImageView) findViewById(R.id.appeal_submit_back);
        photoView = (ImageView) findViewById(R.id.appeal_submit_photo);
        submitButton = (Button) findViewById(R.id.appeal_submit);
        noteView = (TextView) findViewById(R.id.appeal_submit_note1);

        // Any theme value outside 0 to 3 leaves the layout's own button background.
        themeStyle = AppealLauncher.themeStyle;
        if (themeStyle == 0) {
            submitButton.setBackgroundResource(R.drawable.df_photo_submit_btn_bg);
        } else if (1 == themeStyle) {
            submitButton.setBackgroundResource(R.drawable.df_photo_submit_btn_bg1);
        } else if (2 == themeStyle) {
            submitButton.setBackgroundResource(R.drawable.df_photo_submit_btn_bg2);
        } else if (3 == themeStyle) {
            submitButton.setBackgroundResource(R.drawable.df_photo_submit_btn_bg3);
        }

        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("mAppealNote");
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same cancel event as onBackPressed, built from the service code,
                // message and source in the launch parameters.
                BusUtils.post(new AppealCancelEvent(
                        appealParam.serviceCode, appealParam.serviceMsg, appealParam.from));
                finish();
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoAct.start(AppealSubmitAct.this, photoFileName);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppeal();
            }
        });
    }

    private void submitAppeal() {
        EventTracker.track("63");
        showProgress();

        ArrayList<String> serviceList = new ArrayList<>();
        ArrayList<FileItem> faceList = new ArrayList<>();
        // 生成加密密钥
        byte[] key = CryptoUtils.generateKey();
        // The name field is blanked on the shared AppealParam before it is submitted.
        appealParam.name = "";
        // The key made just above is passed, in its encryptKey form, as parameter sc, and the same
        // raw key encrypts the photo below.
        appealParam.putParam("sc", CryptoUtils.encryptKey(key));

        // 上传生物信息
        serviceList.add("bareHeadPhoto");
        // The photo is recompressed as JPEG, then encrypted with that key, and uploaded under
        // photoFileName as the only file, labelled bareHeadPhoto in serviceList.
        faceList.add(new FileItem(CryptoUtils.encrypt(ImageCodec
                .recompressJpeg(photoBytes), key), photoFileName));


        new SubmitModel(this)
                .submit(appealParam, serviceList, faceList, new AbsHttpCallback() {
                    @Override
                    public void onSuccess(BaseResult call) {
                        handleResult((SubmitResult) call);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The response can arrive after the screen has started closing; returning
                        // then avoids dismissing the dialog and toasting for a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                        ToastHelper.showToast(AppealSubmitAct.this, getString(R.string.df_appeal_materials_submit_failed_msg),
                                R.drawable.df_submit_failed_icon);
                    }

                    public void handleResult(SubmitResult call) {
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                        // For example, code 100000 shows the success dialog with the returned
                        // message, 100001 opens AppealResultAct with 2, that message and any
                        // highlight keys, and any other code such as 100002 goes to onFailed,
                        // which shows the generic failure toast.
                        int financeCode = call.data.code;
                        String financeMsg = call.data.message;
                        String[] s = null;
                        // The highlight keys stay null when the response has no result block.
                        if (call.data.result != null) {
                            s = call.data.result.highlightKeys;
                        }
                        EventTracker.track("64", financeCode);
                        if (financeCode == 100000) {
                            showResultDialog(financeMsg);
                        } else if (financeCode == 100001) {
                            AppealResultAct.start(AppealSubmitAct.this, 2, financeMsg, s);
                        } else {
                            onFailed(financeCode, financeMsg);
                        }
                    }
                }, 0);
    }

    private void showResultDialog(String text) {
        new CommonDialog.Builder(this)
                .setIcon(getSuccessIcon())
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.df_I_know, new CommonDialog.OnActionClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        dialog.dismiss();
                        // This activity also subscribes to AppealDoneEvent, so its own handler
                        // calls finish as well as the call below.
                        BusUtils.post(new AppealDoneEvent(true, 1));
                        finish();
                    }
                })
                .applyDefaultStyle()
                .build().show(getSupportFragmentManager(), "");
    }

    /**
     * Theme 3 and unknown themes fall back to the default success icon, although the submit button
     * has a theme 3 background.
     */
    private int getSuccessIcon() {
        int resId = R.drawable.df_appeal_result_success;
        if (1 == themeStyle) {
            resId = R.drawable.df_appeal_result_success1;
        } else if (2 == themeStyle) {
            resId = R.drawable.df_appeal_result_success2;
        }
        return resId;
    }

    public void showProgress() {
        // The fixed tag identifies the dialog in the fragment manager.
        progressDialog.show(getSupportFragmentManager(), "df_progress");
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Posts the cancel event before the default back handling finishes the activity.
        BusUtils.post(new AppealCancelEvent(appealParam.serviceCode, appealParam
                .serviceMsg, appealParam.from));
        super.onBackPressed();
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        BusUtils.unregister(this);
    }
}
