package d70;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * Every callback forwards to the IdCardReader singleton, so subclasses such as NfcReader
 * report through one shared dispatcher.
 */
public class CardCallback {

    public void onStart() {
        IdCardReader.getInstance().startRead();
    }

    public void onApdu() {
        IdCardReader.getInstance().executeCommand();
    }

    public void onSuccess(VeltefenResult result) {
        IdCardReader.getInstance().onCardRead(result);
    }

    public void onFailed(int errorCode) {
        IdCardReader.getInstance().onReadFailed(errorCode);
    }

    public void onSignSuccess(String datas, String signFile) {
        IdCardReader.getInstance().submitSignature(datas, signFile);
    }

}
