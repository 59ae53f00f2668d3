/*
 * Holds process-wide payment agreement state in one shared instance: an agreement info object
 * whose switch and need-open values are read and updated in place, and a separately timed text
 * that stays valid for 90 seconds after it is saved. The two parts are independent, since clear
 * drops only the agreement info and reset drops only the timed text.
 */
package q70;

import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayAgreementInfo;

public class AgreementCache {

    /**
     * Lifetime of the saved text in milliseconds, which is 90 seconds.
     */
    public static final long EXPIRE_MS = 90000L;
    public long savedAt;
    public String savedText;


    public static AgreementCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static AgreementCache INSTANCE = new AgreementCache();

        public static AgreementCache getInstance() {
            return INSTANCE;
        }
    }

    public FinPayAgreementInfo agreementInfo;

    public void clear() {
        agreementInfo = null;
    }

    public int getAgreementSwitch() {
        if (agreementInfo == null) {
            return 0;
        }
        return agreementInfo.getAgreementSwitch();
    }

    public String getValidText() {
        // Before any save, savedAt is 0, so the gap is huge and null is returned. Text saved at
        // time T is still returned at T+60000 but is cleared at T+91000.
        if (System.currentTimeMillis() - savedAt > EXPIRE_MS) {
            savedText = null;
        }
        return savedText;
    }


    public FinPayAgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    public boolean isAgreementOn() {
        return getAgreementSwitch() == 1;
    }

    public void setAgreementOn(Boolean on) {
        setAgreementSwitch(on);
    }

    public void setAgreementInfo(FinPayAgreementInfo protocol) {
        this.agreementInfo = protocol;
    }

    public void saveText(String text) {
        this.savedAt = System.currentTimeMillis();
        this.savedText = text;
    }

    public void reset() {
        savedAt = 0;
        savedText = null;
    }

    /**
     * Writes 1 or 0 into the stored info. When no info is set this does nothing, so isAgreementOn
     * stays false.
     */
    public void setAgreementSwitch(boolean on) {
        if (this.agreementInfo != null) {
            this.agreementInfo.setAgreementSwitch(on ? 1 : 0);
        }
    }

    public String getNeedOpenAgreementText() {
        // With no info set, this yields "0" rather than null.
        if (agreementInfo == null) return "0";
        String need = String.valueOf(agreementInfo.getNeedOpenAgreement());
        if (TextUtils.isEmpty(need)) {
            return "0";
        }
        return need;
    }
}
