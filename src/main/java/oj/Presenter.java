/*
 * Defines the presenter contract: attach to a Fragment with a ListenModeResponse, bind that
 * response, chain child presenters, and receive activity results.
 */
package oj;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

public interface Presenter<V extends PresenterFactory> {

    int REQUESTCODE_POI = 1001;

    void attach(Fragment fragment, ListenModeResponse response);

    void addListener(Presenter presenter);

    void bindModel(ListenModeResponse response);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
