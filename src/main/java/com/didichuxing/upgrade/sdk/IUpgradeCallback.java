package com.didichuxing.upgrade.sdk;

import java.io.File;

import u50.UpgradeResponse;

/**
 * 升级进度监听
 */
public interface IUpgradeCallback {
    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 结束下载
     */
    void onDownloadSuccess();

    /**
     * 下载错误
     *
     * @param errCode 错误码
     * @param errMsg  错误消息
     */
    void onDownloadFailed(int errCode, String errMsg);

    /**
     * 正在校验文件
     */
    void onVerifying();

    /**
     * 校验失败
     *
     * @param errCode 错误码
     */
    void onFailed(int errCode);

    /**
     * 下载成功
     *
     * @param file 成功的文件
     */
    void onPatchSuccess(File file);

    /**
     * 下载进度
     *
     * @param progress 下载进度
     */
    void onProgress(int progress);

    /**
     * 重试第N次
     *
     * @param index 第N次
     */
    void onRetry(int index);

    /**
     * 升级检查结果回调
     *
     * @param hasUpdate 是否有新版本
     * @param entity    升级信息
     */
    void onRequestSuccess(boolean requestByUser, UpgradeResponse entity);
}
