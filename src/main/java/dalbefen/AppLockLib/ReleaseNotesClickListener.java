/*
 * A preference click calls showDialog(3) on the Info screen given at construction.
 */
package dalbefen.AppLockLib;

import android.preference.Preference;

/**
 * Shows Info's release notes dialog.
 */
final class ReleaseNotesClickListener implements Preference.OnPreferenceClickListener {
    private Info owner;

    ReleaseNotesClickListener(Info owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.owner.showDialog(3);
        // Returning true tells the preference framework the click is handled.
        return true;
    }
}
