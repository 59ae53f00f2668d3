package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * sendCode: asks the passport server to send a code to the number (SMS, or voice).
 */
public class CodeMtParam extends BaseParam<CodeMtParam> {

    public String cell;
    public String country_code;
    /** 0 is an SMS code, 1 a voice code. */
    public int code_type;

    public CodeMtParam(Context context, int scene) {
        super(context, scene);
    }

    public CodeMtParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public CodeMtParam setCountryCode(String countryCode) {
        this.country_code = countryCode;
        return this;
    }

    public CodeMtParam setCodeType(int codeType) {
        this.code_type = codeType;
        return this;
    }
}
