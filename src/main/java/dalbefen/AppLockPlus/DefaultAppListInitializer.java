package dalbefen.AppLockPlus;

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
            activity.initDefaultProfile();
            // First run: the licence terms (Accept sets up the tabs, Refuse closes the app).
            activity.showDialog(5);
        }
    }
    
}
