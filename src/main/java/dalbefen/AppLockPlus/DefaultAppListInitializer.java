package dalbefen.AppLockPlus;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.widget.Toast;

import dalbefen.AppLockLib.AppDatabase;
import dalbefen.AppLockLib.LicenseText;
import dalbefen.AppLockLib.MainActivityFrameWork;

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
            MainActivityFrameWork frameWork = activity;
            String marketPackage = Build.VERSION.SDK_INT > 10 || Build.VERSION.SDK_INT < 14
                    ? "com.google.android.finsky"
                    : "com.android.vending";
            try {
                // Default profile: this app, the settings apps and the market app
                AppDatabase database = new AppDatabase(frameWork);
                database.open();
                // Clears first so the profile holds only the packages added below, whatever it
                // held before.
                database.clearApps();
                database.addApp(frameWork.getPackageName());
                database.addApp("com.sec.android.app.controlpanel");
                database.addApp("com.android.settings");
                database.addApp(marketPackage);
                database.commit();
                database.finish();
                database.close();
            } catch (SQLiteException e) {
                Toast.makeText(frameWork.getApplicationContext(),
                        "Warning: Failed to initialize default applist profile!", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
    
}
