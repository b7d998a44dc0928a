/*
 * For any button of the dialog, if the settings screen's dontShowAgainBox is checked, stores true
 * under its pendingKey through its editor. The owner's editor and pendingKey must be set before
 * the click.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

final class RememberChoiceListener implements DialogInterface.OnClickListener {
    private SettingsFrameWork owner;

    RememberChoiceListener(
            SettingsFrameWork owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.dontShowAgainBox.isChecked()) {
            this.owner.editor.putBoolean(this.owner.pendingKey, true);
            this.owner.editor.apply();
        }
    }
}
