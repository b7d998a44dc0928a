/*
 * Any button of the dialog this listener is attached to finishes the MainActivityFrameWork given
 * at construction, whichever button was pressed.
 */
package dalbefen.AppLockLib;

import android.content.DialogInterface;

final class RefuseClickListener implements DialogInterface.OnClickListener {

    private MainActivityFrameWork activity;

    RefuseClickListener(MainActivityFrameWork activity) {
        this.activity = activity;
    }

    /**
     * Refusing the licence terms closes the app.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
