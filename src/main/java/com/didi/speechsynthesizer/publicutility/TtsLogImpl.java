/*
 * Forwards each log call from the logging base class to the listener registered in TtsLogProxy;
 * when none is registered the message is dropped.
 */
package com.didi.speechsynthesizer.publicutility;

import logging.AbstractLogger;

public class TtsLogImpl extends AbstractLogger {

    @Override
    public void logMsg(String tag, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("tag:").append(tag).append(",msg:").append(msg);
        TtsLogProxy.LogListener logProxy = TtsLogProxy.getInstance().getLogProxy();
        if (logProxy != null)
            logProxy.onLog(tag, msg);
    }

}
