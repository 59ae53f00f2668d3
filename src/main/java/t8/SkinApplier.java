/*
 * Callback contract for objects that restyle themselves from a non-null BaseSkin.
 */
package t8;

import androidx.annotation.NonNull;

public interface SkinApplier {
    void apply(@NonNull BaseSkin attr);
}
