/*
 * Runnable that, on the activity it holds, dismisses the dialog with id 4 and then shows the one
 * with id 3.
 */
package dalbefen.AppLockPlus;

final class ShowErrorDialogTask implements Runnable {
    private MainActivity activity;
    
    ShowErrorDialogTask(MainActivity act) {
        activity = act;
    }
    
    @Override
    public final void run() {       
        activity.dismissDialog(4);
        activity.showDialog(3);
    }
}
