package app.hybrid

import android.content.Intent
import android.net.Uri

/**
 * The parameters used to configure the request
 * to choose which file to upload from a file chooser.
 */
interface FileChooserRequest : Payload {
    /**
     * Gets the file chooser mode.
     *
     * @return the file chooser mode
     */
    fun getMode(): Int

    /**
     * Gets an `Array` of acceptable MIME types.
     *
     * @return the acceptable MIME types
     */
    fun getAcceptTypes(): Array<String>?

    /**
     * Gets whether the file chooser should be opened in capture mode.
     *
     * @return `true` if the file chooser should be opened in capture mode
     */
    fun isCaptureEnabled(): Boolean

    /**
     * Returns the title of the file chooser.
     *
     * @return the title of the file chooser
     */
    fun getTitle(): CharSequence?

    /**
     * Gets the file name.
     *
     * @return the file name
     */
    fun getFilenameHint(): String?

    /**
     * Returns an `android.content.Intent`
     * that can be used to launch a file chooser.
     *
     * @return an `android.content.Intent` that can be used to launch a file chooser
     */
    fun createIntent(): Intent?

    /**
     * Parses the result of file chooser processing.
     *
     * @param resultCode the integer result code returned by the file processor
     * @param intent     the `Intent` returned by the file processor
     * @return An array of URIs, or `null` if there is no result.
     */
    fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>?
}
