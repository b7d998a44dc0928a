package dalbefen.AppLockLib;

import android.app.Activity;
import android.preference.Preference;

/**
 * The email entry shows the "read the F.A.Q. first" dialog: 5 in Settings, 0 in Info.
 */
final class EmailClickListener implements Preference.OnPreferenceClickListener {
    private Activity owner;
    private int dialogId;

    EmailClickListener(SettingsFrameWork owner) {
        this.owner = owner;
        this.dialogId = 5;
    }

    EmailClickListener(Info owner) {
        this.owner = owner;
        this.dialogId = 0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.owner.showDialog(this.dialogId);
        return true;
    }
}
