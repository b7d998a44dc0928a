/*
 * For any button of the dialog, if the verify screen's dontShowAgainBox is checked, stores true
 * under "verify_info" through that screen's editor. This saves the choice for later reads of that
 * key.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

final class VerifyCheckListener implements DialogInterface.OnClickListener {

    private VerifyFrameWork owner;

    VerifyCheckListener(VerifyFrameWork verifyFrameWork) {
        this.owner = verifyFrameWork;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.dontShowAgainBox.isChecked()) {
            this.owner.prefsEditor.putBoolean("verify_info", true);
            this.owner.prefsEditor.apply();
        }
    }
}
