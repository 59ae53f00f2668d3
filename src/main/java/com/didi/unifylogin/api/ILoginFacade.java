package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 统一登录初始化接口
 */
public interface ILoginFacade {
    /**
     * init unifylogin with {@link LoginInitParam}
     *
     * @param context Application context{@link Context}
     * @param param   init param for uf {@link LoginInitParam}
     * @see LoginInitParam
     */
    void init(@NonNull Context context, @NonNull LoginInitParam param);
}
