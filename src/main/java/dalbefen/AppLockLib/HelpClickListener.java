package dalbefen.AppLockLib;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Online help" of a usage dialog: remembers "don't show again" like OK, then opens the help page.
 */
final class HelpClickListener implements DialogInterface.OnClickListener {
    private SettingsFrameWork owner;
    private Intent webIntent;

    HelpClickListener(SettingsFrameWork owner, Intent webIntent) {
        this.owner = owner;
        this.webIntent = webIntent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new RememberChoiceListener(this.owner).onClick(dialog, which);
        this.owner.startActivity(this.webIntent);
    }
}
