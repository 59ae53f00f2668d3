package com.didi.greatwall.frame.http.data;

/**
 * The verification server's answer naming the next procedure of a scene: its type (the key a
 * procedure is registered under, such as "FACE_SDK_PROCEDURE") and the parameters the procedure's
 * step starts with.
 */
public class ProcedureResult {

    public String procedureType;

    public ProcedureParam procedureParam;

    /** What the step of a procedure starts with: the business code, its session, the cards asked for. */
    public static class ProcedureParam {
        public int bizCode;
        public String sessionId;
        public String cardArray;
    }
}
