package services;

import android.content.Context;

import voiceassist.DownloadCallback;

/*
 * Stands in for the speech assistant SDK's service locator (services.ServiceLocator): its service
 * factory downloads the assistant's voice resources; the stand-in has them already and answers
 * success at once.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** The services of the assistant SDK. */
    public static final class ServiceFactory {
        public void download(Context context, DownloadCallback callback) {
            if (callback != null) {
                callback.onSuccess("", "");
            }
        }
    }

    private final ServiceFactory serviceFactory = new ServiceFactory();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }
}
