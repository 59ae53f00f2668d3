/*
 * Empty class whose only content is a RestrictTo annotation limiting its use to its own library.
 */
package restricted;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LibraryMarker {
}
