/*
 * Dialog click handler that, whichever button is pressed, asks the settings screen to send its
 * support email.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    private SettingsFrameWork owner;

    ResetConfirmListener(
            SettingsFrameWork frameWork) {
        this.owner = frameWork;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.sendSupportEmail();
    }

}
