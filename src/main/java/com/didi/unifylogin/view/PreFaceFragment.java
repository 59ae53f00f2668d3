/*
 * Shows the screen before the face check. Its one button calls presenter.startFaceVerification,
 * and the title bar gets the pre-face title and a visible left control.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.PreFacePresenter;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreFaceView;

/**
 * The page before the face check (STATE_PRE_FACE), for a role that signs in by face: its button
 * asks the passport server to sign in by face (PreFacePresenter).
 */
public class PreFaceFragment extends AbsLoginBaseFragment<IPreFacePresenter> implements IPreFaceView {

    public Button faceButton;

    @Override
    public void bindListeners() {
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startFaceVerification();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(appContext.getString(R.string.login_unify_pre_face_title));
        setLeftVisible(true);
    }

    @Override
    public IPreFacePresenter createPresenter() {
        return new PreFacePresenter(this, appContext);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_FACE;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_face, container, false);
        // The pre-face layout uses the btn_next id for the face button.
        faceButton = view.findViewById(R.id.btn_next);
        return view;
    }
}
