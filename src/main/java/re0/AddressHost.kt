package re0

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The page that hosts the address containers (the commute settings page).
 */
interface AddressHost {

    interface HostActivity {
        val activity: FragmentActivity

        val supportFragmentManager: FragmentManager
    }
}
