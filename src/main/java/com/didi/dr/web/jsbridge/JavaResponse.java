/*
 * Serializable holder of one status string, which starts as "success" until setStatus replaces it.
 */
package com.didi.dr.web.jsbridge;

import java.io.Serializable;

public class JavaResponse implements Serializable {
    private String status = "success";

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
