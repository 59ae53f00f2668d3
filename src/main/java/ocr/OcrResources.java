package ocr;

/**
 * The card (OCR) run's resource pack: the voice prompts it bundles as the app's raw resources, each named
 * after its file (without the extension), found as the face pack finds its own. ag.ResourcePathUtils asks it for a prompt's resource.
 */
public final class OcrResources {

    private OcrResources() {
    }

    /** The raw resource of the prompt file, -1 when the pack bundles none. */
    public static int getResourceVersion(String resourceKey) {
        return face.FaceResources.getResourceVersion(resourceKey);
    }
}
