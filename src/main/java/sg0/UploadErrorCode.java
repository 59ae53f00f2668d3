/*
 * Upload status codes: zero means success, the others name failure causes.
 */
package sg0;

public interface UploadErrorCode {
    int FILE_UPLOAD_SUCCESS = 0;
    int ERR_SRC_FILE_EMPTY = 1;
    int ERR_FILE_ENCRYPT_FAIL = 2;
    int ERR_ENCRYPT_FILE_EMPTY = 3;
    int ERR_UPLOAD_FAIL = 4;
    int ERR_FILE_IO = 5;
    int ERR_APOLLO_CLOSED = 6;
}
