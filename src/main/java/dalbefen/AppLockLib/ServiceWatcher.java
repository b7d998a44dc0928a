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
		do {
    		Thread.yield();
    		SystemClock.sleep(50);
            List< ActivityManager.RunningTaskInfo > taskInfo = lockService.activityManager.getRunningTasks(1); 
            lockService.unlockedPackage = taskInfo.get(0).topActivity.getPackageName();
            lockService.lastPackage = taskInfo.get(0).topActivity.getClassName();
            // Acts only when the foreground package changes and locking is on. Screens of this app
            // are ignored, except the listed setup and settings screens.
            if (!lockService.unlockedPackage.equals(lockService.currentPackage) && lockService.lockNeeded &&
                (!lockService.unlockedPackage.equals(packageName) || 
            		lockService.lastPackage.equals(packageName + ".MainActivity") ||
            		lockService.lastPackage.equals(packageName + ".Training") ||
                    lockService.lastPackage.equals(packageName + ".ChooseLockPassword") || 
                    lockService.lastPackage.equals(packageName + ".ChooseLockPattern") || 
                    lockService.lastPackage.equals("dalbefen.AppLockLib.ChooseAlternativeLock") || 
                    lockService.lastPackage.equals("dalbefen.AppLockLib.WebActivity"))) {
            	lockService.currentPackage = lockService.unlockedPackage;
                if(lockService.lockedPackages.contains(lockService.unlockedPackage)) {
                	lockService.pendingPackage = lockService.currentPackage;
                	// Clearing currentPackage makes returning to the locked app trigger the lock
                	// again.
                	lockService.currentPackage = "";
                	lockService.startActivity(lockService.lockIntent);
                }
            }
    	}while(lockService.running);
	}

}
