/*
 * Passes a press of the notice dialog's button to Info.sendSupportEmail, whichever button index
 * the dialog reports.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

/**
 * "Send email" of Info's notice dialog.
 */
final class DialogPositiveListener implements DialogInterface.OnClickListener {
    private Info owner;

    DialogPositiveListener(Info owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.sendSupportEmail();
    }
}
