/*
 * Opens dialog 2 on the Info screen when the license preference is clicked, and returns true so
 * the click counts as handled.
 */
package dalbefen.AppLockLib;

import android.preference.Preference;

/**
 * Shows Info's license dialog.
 */
final class LicenseClickListener implements Preference.OnPreferenceClickListener {
    private Info owner;

    LicenseClickListener(Info owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.owner.showDialog(2);
        return true;
    }
}
