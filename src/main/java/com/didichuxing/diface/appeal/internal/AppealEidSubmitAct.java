/*
 * Screen where a user supplies appeal material: a face photo and, in the torriMexV2 flow, an eid
 * verification, and then submits them. start() passes an AppealParam, which onCreate reads before
 * it builds the loading dialog, wires the views and registers on the event bus. The photo arrives
 * via TakePhotoDoneEvent and the eid result via the OneSdk callback, and the two flags photoTaken
 * and eidVerified decide when submit is enabled. Submitting encrypts the recompressed photo with a
 * fresh key, sends the encrypted key in the "sc" field and turns the server code into a dialog, a
 * result page or a toast. The screen finishes on done, force-exit or cancel, and onDestroy
 * unregisters from the bus.
 */
package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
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
import com.didichuxing.security.eid.client.EidClient;

import java.util.ArrayList;

import ag.ImageCodec;
import app.audio.listener.CollectCallback;
import crypto.CryptoUtils;
import rw.OneSdkBusiness;

/**
 * 申诉，提交材料页面
 */

public class AppealEidSubmitAct extends FragmentActivity {

    /**
     * Used both as the file name given to TakePhotoAct and as the upload file name of the photo.
     */
    static final String PHOTO_NAME = "face.jpg";
    public static final String EXTRA_PARAM = "param";

    private ImageView photoView;
    private Button submitButton;
    private TextView noteView;
    private ImageView eidView;
    private ImageView backButton;
    private ImageView statusImageView;
    private ImageView eidTopView;
    protected ProgressDialogFragment loadingDialog;
    private long timestamp;
    /**
     * Filled only by onTakePhotoDoneEvent and read by submitAppeal.
     */
    private byte[] photoBytes;
    private AppealParam appealParam;

    /**
     * Copied from AppealLauncher in onCreate. Values 0 to 3 pick the submit button background, 1
     * and 2 pick the result icon, and the value is also passed as the OneSdk style.
     */
    private int themeStyle = 0;

    private boolean eidVerified = false;

    private boolean photoTaken = false;
    /**
     * True when the activity is recreated from saved state.
     */
    protected boolean hasSavedState;

    /**
     * The param travels as a Serializable extra under EXTRA_PARAM, which is how onCreate reads it
     * back.
     */
    public static void start(Context context, AppealParam param) {
        Intent i = new Intent(context, AppealEidSubmitAct.class);
        i.putExtra(EXTRA_PARAM, param);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.df_appeal_eid_submit);

        hasSavedState = savedInstanceState != null;

        appealParam = (AppealParam) getIntent().getSerializableExtra(EXTRA_PARAM);

        themeStyle = AppealLauncher.themeStyle;
        // The indeterminate drawable is set only for app types 1 to 3. For other types
        // getLoadingIcon returns 0 and the dialog's default is kept.
        loadingDialog = new ProgressDialogFragment();
        int iconId = getLoadingIcon();
        if (iconId > 0) {
            loadingDialog.setIndeterminateDrawable(iconId);
        }
        loadingDialog.setContent(getResources().getString(R.string.df_loading), false);

        initViews();

        BusUtils.register(this);
    }

    private int getLoadingIcon() {
        if (AppConfig.getInstance().getAppType() == 1) {
            return R.drawable.df_loading_hxz;
        } else if (AppConfig.getInstance().getAppType() == 2) {
            return R.drawable.df_loading_hxz_rider;
        } else if (AppConfig.getInstance().getAppType() == 3) {
            return R.drawable.df_loading_honghu;
        }
        return 0;
    }

    private void initViews() {
        EventTracker.track("92");

        backButton = (ImageView) findViewById(R.id.appeal_submit_back);
        photoView = (ImageView) findViewById(R.id.appeal_submit_photo);
        submitButton = (Button) findViewById(R.id.submit_btn);
        noteView = (TextView) findViewById(R.id.appeal_submit_note1);
        // Theme values outside 0 to 3 leave the button background from the layout.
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
            public void onClick(View view) {
                LogUtils.log("mAppealNote");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same cancel event as onBackPressed, so both exits look alike to
                // subscribers.
                BusUtils.post(new AppealCancelEvent(appealParam.serviceCode, appealParam.serviceMsg, appealParam.from));
                finish();
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("93");

                TakePhotoAct.start(AppealEidSubmitAct.this, PHOTO_NAME);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppeal();
            }
        });

        eidView = findViewById(R.id.iv_appeal_eid);
        eidTopView = findViewById(R.id.iv_appeal_eid_top);
        eidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("94");
                startEidVerify();
            }
        });
    }

    /**
     * The host is sHost cut just before "sec/", for example "h/sec/api" becomes "h/". If sHost has
     * no "sec/", indexOf gives -1 and substring throws.
     */
    private void startEidVerify() {
        EidClient.initialize();
        EidClient.configure("YOUR_EID_APP_ID", "eidcloudread.veltefen.com", 52302, 9989);
        OneSdkParam param = new OneSdkParam.Builder()
                .setSessionId(appealParam.getAppealSessionId())
                .setHost(AppealLauncher.sHost.substring(0, AppealLauncher.sHost.indexOf("sec/")))
                .setMode(1)
                .setBizType(BIZ_TYPE.TYPE_EID)
                .setStyle(themeStyle)
                .setToken(appealParam.token)
                .build();

        param.secBizCode = appealParam.bizCode;
        OneSdkBusiness.collect(param, new CollectCallback() {
            @Override
            public void onResult(CollectResult collectResult) {
                EventTracker.track("95", collectResult.code);
                // Only a success code marks eid as verified. If the photo is not yet taken, the
                // button is enabled later by onTakePhotoDoneEvent, which checks eidVerified.
                if (collectResult.code == CollectResult.CODE_SUCCESS) {
                    eidTopView.setImageResource(R.drawable.df_appeal_confirm);
                    eidVerified = true;
                    if (photoTaken) {
                        submitButton.setEnabled(true);
                    }
                } else {
                    // On failure eidVerified stays false, and the user can tap the eid view again.
                    ToastHelper.show(AppealEidSubmitAct.this, collectResult.message);
                }
            }
        });
    }

    /**
     * The loading dialog shown here is hidden again in handleResult or in onFailed.
     */
    private void submitAppeal() {
        EventTracker.track("96");

        showLoading();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<FileItem> photos = new ArrayList<>();
        // A new key is made on each submit. It encrypts the photo, and the key itself is sent in
        // encrypted form under "sc".
        byte[] dKey = CryptoUtils.generateKey();

        names.add("userImage");
        // The photo is recompressed before it is encrypted, so the bytes uploaded are not the raw
        // camera bytes.
        photos.add(new FileItem(CryptoUtils.encrypt(ImageCodec.recompressJpeg(photoBytes), dKey), PHOTO_NAME));

        TorriMexSubmitParam torriMexSubmitParam = new TorriMexSubmitParam();
        torriMexSubmitParam.appealSessionId = appealParam.getAppealSessionId();
        torriMexSubmitParam.sessionId = appealParam.getSessionId();
        torriMexSubmitParam.token = appealParam.token;
        torriMexSubmitParam.bizCode = appealParam.bizCode;
        torriMexSubmitParam.put("sc", CryptoUtils.encryptKey(dKey));

        AppealSubmitTask task = new AppealSubmitTask(this);
        task.submit(torriMexSubmitParam, names, photos, new AbsHttpCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                handleResult((SubmitResult)result);
            }

            public void handleResult(SubmitResult result) {
                // Skips all UI work once the activity is finishing, because the reply can arrive
                // after the user has left.
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                int errno = result.data.code;
                String msg = result.data.message;
                String[] keyFields = null;
                if (result.data.result != null) {
                    keyFields = result.data.result.highlightKeys;
                }
                EventTracker.track("97", result.data.code);
                // Code 100000 shows the blocking result dialog, 100001 opens AppealResultAct in
                // mode 2 with the highlight keys, and any other code goes through onFailed as an
                // error toast.
                if (errno == 100000) {
                    showResultDialog(msg);
                } else if (errno == 100001) {
                    AppealResultAct.start(AppealEidSubmitAct.this, 2, msg, keyFields);
                } else {
                    onFailed(errno, msg);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                EventTracker.track("97", code);
                hideLoading();
                // An empty or null message falls back to the default submit-failed text.
                ToastHelper.show(AppealEidSubmitAct.this, TextUtils.isEmpty(message) ? getString(R.string.df_appeal_materials_submit_failed_msg) : message , R.drawable.df_submit_failed_icon);
            }
        });
    }

    /**
     * The screen is registered on the bus, so it also receives the AppealDoneEvent that
     * showResultDialog posts itself.
     */
    @Subscribe
    public void onAppealDoneEvent(AppealDoneEvent event) {
        finish();
    }

    @Subscribe
    public void onTakePhotoDoneEvent(TakePhotoDoneEvent event) {
        String path = event.filePath;
        photoBytes = event.imageData;

        // If the bytes cannot be decoded, photoBytes is already replaced but photoTaken and the
        // button stay unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(event.imageData, 0, event.imageData.length);
        if (bitmap == null) {
            return;
        }
        photoView.setImageBitmap(bitmap);

        photoTaken = true;
        // Without torriMexV2 the eid step is not required and a photo alone enables submit.
        if (!appealParam.torriMexV2 || eidVerified) {
            submitButton.setEnabled(true);
        }
    }

    /**
     * The dialog cannot be cancelled, so the positive button is the only way out. It posts
     * AppealDoneEvent(true, 1) and finishes the screen.
     */
    private void showResultDialog(String message) {
        CommonDialog resultDialog = new CommonDialog.Builder(this)
                .setIcon(getResultIcon())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.df_I_know, new CommonDialog.OnActionClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        dialog.dismiss();
                        BusUtils.post(new AppealDoneEvent(true, 1));
                        finish();
                    }
                })
                .applyDefaultStyle()
                .build();
        resultDialog.show(getSupportFragmentManager(), "");
    }
    /**
     * Themes 0, 3 and any other value use the default success icon.
     */
    private int getResultIcon() {
        if (1 == themeStyle) {
            return R.drawable.df_appeal_result_success1;
        } else if (2 == themeStyle) {
            return R.drawable.df_appeal_result_success2;
        }
        return R.drawable.df_appeal_result_success;
    }

    public void showLoading() {
        loadingDialog.show(getSupportFragmentManager(), "df_progress");
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        BusUtils.post(new AppealCancelEvent(appealParam.serviceCode, appealParam.serviceMsg, appealParam.from));
        super.onBackPressed();
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate, so bus events stop reaching a destroyed activity.
        BusUtils.unregister(this);
    }

}
