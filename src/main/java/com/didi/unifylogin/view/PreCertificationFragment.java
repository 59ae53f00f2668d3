/*
 * Shows a pre-certification prompt made of a title, a bullet list and a next button, all driven by
 * the JSON config of the filler action. initTitleBar reads "url", "title" and a "content" array of
 * objects with "tag" and "msg" into PromptContent items shown through HintDesListAdapter. The
 * button passes the stored URL to the presenter. onResume asks the presenter to start
 * pre-certification whenever CertificationController reports a pending check.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.PreCertificationPresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreCertificationFragment extends AbsLoginBaseFillerFragment<IPreCertificationPresenter> {

    public ListView hintList;
    public Button nextButton;
    /**
     * This stays null until initTitleBar finds a config, and the button passes it to the presenter
     * as it is.
     */
    public String pageUrl;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openCertification(pageUrl);
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ActionResponse.Action action = getFillerAction();
        // Without an action the title and list keep their inflated state and pageUrl stays null.
        if (action == null) {
            // 数据有误
            return;
        }
        final JSONObject configJson = action.config;
        LoginLog.log(tag + "updateView() - configJson:" + configJson);

        //初始化数据
        if (configJson != null) {
            // With org.json, optString returns an empty string for a missing key, so the URL and
            // title are empty rather than null.
            this.pageUrl = configJson.optString("url");
            titleView.setText(configJson.optString("title"));
        }

        // With no config or no "content" array, the list adapter is never set.
        JSONArray jpArr = configJson != null ? configJson.optJSONArray("content") : null;
        if (jpArr != null) {
            List<PromptContent> bullets = new ArrayList<>();
            for (int i = 0; i < jpArr.length(); i++) {
                final JSONObject job = jpArr.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the bullet count can be lower
                // than the array length.
                if (job != null) {
                    PromptContent pc = new PromptContent()
                            .setTag(job.optString("tag"))
                            .setMsg(job.optString("msg"));
                    bullets.add(pc);
                }
            }
            // 刷新数据
            hintList.setAdapter(new HintDesListAdapter(appContext, bullets));
        }
    }

    @Override
    public IPreCertificationPresenter createPresenter() {
        return new PreCertificationPresenter(this, appContext);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }

    @Override
    public boolean needsScrollView() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is called only while a check is pending; otherwise resuming changes
        // nothing.
        if (CertificationController.isPendingCheck()) {
            presenter.startPreCertification();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.login_unify_fragment_pre_certification, container, false);
        // The inherited title view is assigned here so that initTitleBar can set its text.
        titleView = contentView.findViewById(R.id.tv_title);
        hintList = contentView.findViewById(R.id.lv_des);
        nextButton = contentView.findViewById(R.id.btn_next);
        return contentView;
    }
}
