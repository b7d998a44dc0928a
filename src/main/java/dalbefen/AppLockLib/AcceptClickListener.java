/*
 * When the licence dialog's accept button is pressed, stores the accepted flag in the default
 * shared preferences, then has the main activity build its tabs.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class AcceptClickListener implements DialogInterface.OnClickListener {

    private MainActivityFrameWork activity;

    AcceptClickListener(MainActivityFrameWork activity) {
        this.activity = activity;
    }

    /**
     * Records that the licence terms were accepted, then sets up the tabs.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(LicenseText.ACCEPTED, true).apply();
        // The flag is written first, so code run while the tabs are set up already sees the terms
        // as accepted.
        activity.setupTabs();
    }
}
