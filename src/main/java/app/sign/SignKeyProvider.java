/*
 * Creates one shared SignKey on first request and reads the phone sign key from that instance.
 */
package app.sign;

import com.didi.sdk.signkylib.SignKey;

public class SignKeyProvider {

    public static SignKey signKey;

    public static SignKey getSignKey(){
        if(signKey == null){
            signKey = new SignKey();
        }
        return signKey;
    }

    public String getPhoneSignKey() {
        return getSignKey().getPhoneSignKey();
    }
}
