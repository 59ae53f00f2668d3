/*
 * Empty interface, restricted by annotation to use within its own library.
 */
package paint;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryInterface {}
