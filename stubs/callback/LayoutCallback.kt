/*
 * Stands in for the OneFloat SDK's layout callback (not in the tree): told the float's view once its
 * layout is inflated.
 */
package callback

import android.view.View

interface LayoutCallback {
    fun invoke(view: View)
}
