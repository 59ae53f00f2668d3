package com.evvemex.csg.lv5.sdk.base;

import java.util.HashMap;

/**
 * A page's result as a posted task reports it later (DetectFinishRunnable): the page, the code
 * and message, the liveness file and its data.
 */
public class PageResultArgs {
    public DetectBaseActivity activity;
    public int resultCode;
    public String resultMessage;
    public String resultFile;
    public byte[] resultBytes;
    public HashMap<String, byte[]> extras;
}
