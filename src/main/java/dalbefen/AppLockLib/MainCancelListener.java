/*
 * Finishes the main activity when the dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnCancelListener {

    private MainActivityFrameWork activity;

    MainCancelListener(MainActivityFrameWork activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
