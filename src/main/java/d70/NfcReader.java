/*
 * Starts an NFC-B card read from an Android Intent or Tag. It resets the per-read fields in
 * SdkConfig, opens the NfcB connection kept in NfcConnection.nfcB, and hands off to CardReader's
 * read thread. Failures go through the inherited onFailed, which forwards them to IdCardReader.
 */
package d70;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;

public class NfcReader extends d70.CardCallback {

    public static NfcReader instance;

    public static NfcReader getInstance() {
        if (instance == null) {
            synchronized (NfcReader.class) {
                if (instance == null) {
                    instance = new NfcReader();
                }
            }
        }
        return instance;
    }

    // 读卡
    @SuppressLint("MissingPermission")
    public void readCard(Intent intent, Tag tag) {
        Logger.log("NfcReadCard-intent", Logger.nfcLogTag);

        // These resets run before any check, so even a rejected or duplicate call clears the
        // previous read's cached key and error state.
        SdkConfig.released = false;
        SdkConfig.cacheKey = null;
        SdkConfig.nfcEnabled = true;
        SdkConfig.errorIndex = 0;
        SdkConfig.lastErrorCode = 1;
        boolean hasSupport = false;
        try {
            if (!SdkConfig.isResultOk()) {
                onFailed(SdkConfig.resultCode);
                return;
            }
            // A tag that is still connected means a read is already running, so this call returns
            // without any callback.
            if (NfcConnection.nfcB != null && NfcConnection.nfcB.isConnected()) {
                Logger.log("重复读卡", Logger.nfcLogTag);
                return;
            }
            if (intent != null) {
                // A non-null intent wins: its EXTRA_TAG replaces the tag argument.
                tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            }
            if (tag == null) {
                onFailed(-53006);
                return;
            }
            // hasSupport only decides which error code a later exception reports.
            for (int i = 0; i < tag.getTechList().length; i++) {
                if (tag.getTechList()[i].equals(NfcB.class.getName())) {
                    hasSupport = true;
                }
            }
            SdkConfig.startTime = System.currentTimeMillis();
            // NfcB.get returns null for a tag without NfcB, so connect then throws and the catch
            // below reports -93002.
            NfcConnection.nfcB = NfcB.get(tag);
            NfcConnection.nfcB.connect();
            Logger.log("    NfcReadCard  mreqid  " + SdkConfig.readLength + "   mip " + SdkConfig.cachedSnHash, Logger.logTag);
            CardReader.getInstance().startReadThread();

        } catch (SecurityException e) {
            onFailed(-13002);
            Logger.logException(e);
        } catch (Exception e) {
            // 错误码区分标签是否支持NfcB
            if (hasSupport) {
                onFailed(-53002);
            } else {
                onFailed(-93002);
            }
            Logger.logException(e);
        }
    }

}
