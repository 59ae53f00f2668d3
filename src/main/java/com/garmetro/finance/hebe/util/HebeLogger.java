/*
 * Static wrapper that sends every log call to one shared Logger2 named "hebe", which is created
 * once when the class loads. Each method passes its message and arguments unchanged to the logger
 * method of the same level.
 */
package com.garmetro.finance.hebe.util;

import app.log.Logger2;

public class HebeLogger {

    /**
     * The field is public and not final, so any caller can replace it, and all later log calls
     * then go to the new logger.
     */
    public static Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("hebe");

    static public void logTrace(String message, Object...args){
        logger.trace(message, args);
    }

    static public void logDebug(String message, Object...args){
        logger.debug(message, args);
    }

    static public void logInfo(String message, Object...args){
        logger.info(message, args);
    }

    static public void logVerbose(String message, Object...args){
        logger.verbose(message, args);
    }

    static public void logWarn(String message, Object...args){
        logger.warn(message, args);
    }

    static public void logWarning(String message, Throwable e){
        logger.warn(message,e);
    }

    static public void logError(String message, Throwable e){
        logger.error(message,e);
    }

    /**
     * A call with a lone Throwable argument picks the more specific logError(String, Throwable)
     * overload instead of this varargs one.
     */
    static public void logError(String message, Object...args){
        logger.error(message, args);
    }
}
