/*
 * Holds an immutable agreement code and document id, with checks for two of its codes.
 */
package ow;

public class AgreementState {

    public static final int AGREE_NO = 0;
    public static final int AGREE = 1;     // 同意
    public static final int AGREE_CANCEL = 2; // 不同意


    // 1：已同意  其他：不同意
    public final int agree;
    public final String docId;

    public boolean isAgreeNo() {
        return agree == AGREE_NO;
    }

    public boolean isAgree() {
        return agree == AGREE;
    }

    /**
     * With no arguments the code is AGREE_CANCEL and the id is empty, so isAgree and isAgreeNo
     * both return false.
     */
    public AgreementState() {
        this(AGREE_CANCEL, "");
    }

    public AgreementState(int agree, String docId) {
        this.agree = agree;
        this.docId = docId;
    }
}
