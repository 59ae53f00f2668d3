package d70;

import com.peltelin.driver.util.SystemServiceUtils;

import java.net.InetAddress;

public class AddressResolver extends Thread {
    public String address;

    public AddressResolver(String ip) {
        this.address = ip;
    }

    /**
     * Runs the DNS lookup on this thread and stores the resolved IP in SdkConfig.cachedSnHash
     * before reporting success.
     */
    @Override
    public void run() {
        super.run();
        try {
            Logger.log("InetThread str:" + this.address, Logger.nfcLogTag);
            SdkConfig.cachedSnHash = SystemServiceUtils.getHostAddress(InetAddress.getByName(this.address));
            IdCardReader.getInstance().onInitSuccess();
        } catch (Exception e) {
            IdCardReader.getInstance().onInitFailed(-13010);
            Logger.logException(e);
        }
    }
}
