package keyreport;

import android.net.Uri;

/** Told that a report's type needs more from the driver, with the page's screenshot taken for it. */
public interface MoreInfoCallback {
    void onNeedMoreInfo(Uri screenshot);
}
