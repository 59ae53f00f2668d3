/*
 * Checks a scheme against the list a subclass supplies. The list is read once, lowercased and
 * frozen, and each query is lowercased as well, so matching ignores case.
 */
package p00;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractSchemeFilter implements SchemeFilter {

    private final Set<String> mSupportedSchemes;

    public AbstractSchemeFilter() {
        Set<String> schemes = new HashSet<>();
        // Runs inside the superclass constructor, before subclass fields are initialized.
        String[] items = getSupportedSchemes();
        if (items != null) {
            for (String scheme : items) {
                schemes.add(scheme.toLowerCase());
            }
        }
        mSupportedSchemes = Collections.unmodifiableSet(schemes);
    }

    @Override
    public boolean isSchemeSupported(String scheme) {
        return mSupportedSchemes.contains(scheme.toLowerCase());
    }
}
