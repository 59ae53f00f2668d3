/*
 * Stand-in for the verification (GreatWall) SDK's parameter answer (outside code): the collection's
 * business code (a decimal string) and run id (oneId) the server gives for a verification.
 */
package com.didi.greatwall.frame.http.data;

public class ParamResult {
    public String carBizCode;
    public String oneId;
}
