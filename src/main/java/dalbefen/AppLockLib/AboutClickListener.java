/*
 * Opens dialog 1 on the Info screen when its preference is clicked, and returns true so the click
 * counts as handled.
 */
package dalbefen.AppLockLib;

import android.preference.Preference;

/**
 * Shows Info's about dialog.
 */
final class AboutClickListener implements Preference.OnPreferenceClickListener {
    private Info owner;

    AboutClickListener(Info owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.owner.showDialog(1);
        return true;
    }
}
