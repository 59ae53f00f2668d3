package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * Listener for the upload of recorded slices, registered through
 * {@link AudioRecordServiceProvider#addUploadListener}. No caller in the tree reads a callback of it
 * yet, so it declares none.
 */
public interface AudioRecordUploadListener {
}
