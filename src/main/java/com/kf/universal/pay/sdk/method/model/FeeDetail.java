package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/** One fee line of the bill (label, amount, hint), with the lines it is made of. */
public class FeeDetail implements Serializable {

    public String label;
    public String value;
    public String hint;
    public List<FeeDetail> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getHint() {
        return hint;
    }

    public List<FeeDetail> getChildren() {
        return children;
    }
}
