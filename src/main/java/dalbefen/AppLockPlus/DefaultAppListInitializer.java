package dalbefen.AppLockPlus;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.widget.Toast;

import dalbefen.AppLockLib.AppDatabase;
import dalbefen.AppLockLib.LicenseText;

final class DefaultAppListInitializer implements Runnable {
    
    private MainActivity activity;
    
    DefaultAppListInitializer(MainActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        // Closes dialog 4 before either branch runs.
        activity.dismissDialog(4);      
        if (LicenseText.isAccepted(activity)) {  
            activity.setupTabs();
        } else {            
            String marketPackage = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? "com.google.android.finsky"
                    : "com.android.vending";
            // Default profile: this app, the settings apps and the market app
            AppDatabase database = new AppDatabase(activity);
            try {
                database.open();
                // Clears first so the profile holds only the packages added below, whatever it
                // held before.
                database.clear();
                database.add(activity.getPackageName());
                database.add("com.sec.android.app.controlpanel");
                database.add("com.android.settings");
                database.add(marketPackage);
                database.commit();
            } catch (SQLiteException e) {
                Toast.makeText(activity.getApplicationContext(),
                        "Warning: Failed to initialize default applist profile!", Toast.LENGTH_LONG)
                        .show();
            } finally {
                database.close();
            }
            // First run: the licence terms (Accept sets up the tabs, Refuse closes the app).
            activity.showDialog(5);
        }
    }
    
}
