/*
 * Serializable record of a session id together with a file path and a file name.
 */
package com.megvii.liveness;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    public String sessionId;
    public String filePath;
    public String fileName;
}
