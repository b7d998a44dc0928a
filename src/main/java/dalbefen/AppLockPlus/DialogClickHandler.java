package dalbefen.AppLockPlus;

import android.content.DialogInterface;

final class DialogClickHandler implements DialogInterface.OnClickListener {
    private MainActivity activity;
    
    /**
     * Constructor, stores a reference to the given main activity.
     * @param activity Main activity.
     */
    DialogClickHandler(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkLicense();
    }
    
}
