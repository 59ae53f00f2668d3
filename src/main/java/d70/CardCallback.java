package d70;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * Every callback forwards to the CardResultDispatcher singleton, so subclasses such as NfcReader
 * report through one shared dispatcher.
 */
public class CardCallback {

    public void onStart() {
        CardResultDispatcher.getInstance().startRead();
    }

    public void onApdu() {
        CardResultDispatcher.getInstance().dispatchApdu();
    }

    public void onSuccess(VeltefenResult result) {
        CardResultDispatcher.getInstance().dispatchSuccess(result);
    }

    public void onFailed(int errorCode) {
        CardResultDispatcher.getInstance().onReadFailed(errorCode);
    }

    public void onSignSuccess(String datas, String signFile) {
        CardResultDispatcher.getInstance().dispatchSignSuccess(datas, signFile);
    }

}
