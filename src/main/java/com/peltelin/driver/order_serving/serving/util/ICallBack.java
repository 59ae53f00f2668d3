/*
 * Receives the fragment class and bundle of a requested navigation.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface ICallBack {
    void onNavigate(Class<? extends Fragment> fragmentClass, Bundle bundle);
}
