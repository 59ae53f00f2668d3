/*
 * Receives the request code, requested permissions and their grant results from a permission
 * request.
 */
package p;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
