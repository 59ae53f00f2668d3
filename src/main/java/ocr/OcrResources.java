package ocr;

import android.content.Context;

import tf.OneSdkManager;

/**
 * The card (OCR) run's resource pack: the voice prompts it bundles as the app's raw resources, each named
 * after its file (without the extension). ag.ResourcePathUtils asks it for a prompt's resource.
 */
public final class OcrResources {

    private OcrResources() {
    }

    /** The raw resource of the prompt file, -1 when the pack bundles none. */
    public static int getResourceVersion(String resourceKey) {
        Context context = OneSdkManager.getAppContext();
        if (context == null || resourceKey == null) {
            return -1;
        }
        int dot = resourceKey.lastIndexOf('.');
        String name = dot > 0 ? resourceKey.substring(0, dot) : resourceKey;
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
