/*
 * Builds a new SensitiveWordsUploader bound to the given RecordContext on each call.
 */
package rg;

import androidx.annotation.NonNull;

import fg.RecordContext;

public class UploaderFactory {

    public Uploader create(@NonNull RecordContext recordContext) {

        return new SensitiveWordsUploader(recordContext);
    }
}
