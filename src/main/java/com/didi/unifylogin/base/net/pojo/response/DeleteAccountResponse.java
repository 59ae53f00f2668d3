package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of deleteAccount (asked before the deletion): 41000 when the account can be deleted, with
 * what the deletion removes; 41006 when it cannot, with the reasons.
 */
public class DeleteAccountResponse extends BaseResponse {

    public String subTitle;
    public String warning;
    public List<DeleteContent> contents;
    public List<DeleteContent> errorContents;

    public String getSubTitle() {
        return subTitle;
    }

    public String getWarning() {
        return warning;
    }

    public List<DeleteContent> getContents() {
        return contents;
    }

    public List<DeleteContent> getErrorContents() {
        return errorContents;
    }

    /** One line of what the deletion removes, or of why it cannot be done. */
    public static class DeleteContent implements Serializable {
        public String text;

        public DeleteContent setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }
    }
}
