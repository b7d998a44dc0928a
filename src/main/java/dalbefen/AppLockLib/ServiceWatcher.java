/*
 * Polls the foreground task about every 50 milliseconds while the service's running flag is set,
 * and starts the lock screen when a package on the locked list comes to the front. The service
 * object holds all shared state: the current and pending packages, the locked list, the lock
 * intent and the flags that gate the check.
 */
package dalbefen.AppLockLib;

import android.app.ActivityManager;
import android.os.SystemClock;

import java.util.List;

final class ServiceWatcher implements Runnable {
	
	private LockServiceFrameWork lockService;
	
	ServiceWatcher(LockServiceFrameWork service) {
		this.lockService = service;
	}
	
	@Override
	public final void run() {
		String packageName = lockService.context.getPackageName();	
		// A do-while loop, so one check runs even if running is already false.
		do {
    		Thread.yield();
    		SystemClock.sleep(50);
            List< ActivityManager.RunningTaskInfo > taskInfo = lockService.activityManager.getRunningTasks(1); 
            lockService.topPackage = taskInfo.get(0).topActivity.getPackageName();
            lockService.topActivityName = taskInfo.get(0).topActivity.getClassName();
            // This app's own activities are skipped except the ones listed here, so those screens
            // are also checked against the locked list.
            if (!lockService.topPackage.equals(lockService.currentPackage) && lockService.lockNeeded &&
                (!lockService.topPackage.equals(packageName) || 
            		lockService.topActivityName.equals(packageName + ".MainActivity") ||
            		lockService.topActivityName.equals(packageName + ".Training") ||
                    lockService.topActivityName.equals(packageName + ".ChooseLockPassword") || 
                    lockService.topActivityName.equals(packageName + ".ChooseLockPattern") || 
                    lockService.topActivityName.equals("dalbefen.AppLockLib.ChooseAlternativeLock") || 
                    lockService.topActivityName.equals("dalbefen.AppLockLib.WebActivity"))) {
            	// currentPackage records the last foreground package acted on, so a package
            	// triggers only when the front package changes. Clearing it after a locked hit
            	// lets the same package be caught again the next time it is seen at the front.
            	lockService.currentPackage = lockService.topPackage;
                if(lockService.lockedPackages.contains(lockService.topPackage)) {
                	lockService.pendingPackage = lockService.currentPackage;
                	lockService.currentPackage = "";
                	lockService.startActivity(lockService.lockIntent);
                }
            }
    	}while(lockService.running);
	}

}
