/*
 * Holds one download's parameters together with its state value.
 */
package com.peltelin.driver.util.download;

public class DownloadTask {
    public DownloadParam mDownParam;
    public DownloadService.DownloadState mState = DownloadService.DownloadState.IDLE;
}
