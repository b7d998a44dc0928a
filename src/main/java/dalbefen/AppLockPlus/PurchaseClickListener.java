/*
 * Builds a view intent for a market: URI whose id query is this app's own package name, starts it,
 * and then finishes MainActivity.
 */
package dalbefen.AppLockPlus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PurchaseClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    PurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's page in the store and closes the screen.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        // finish runs after the intent is started, so this screen closes behind the activity that
        // was opened.
        activity.finish();
    }

}
